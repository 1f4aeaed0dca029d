/*
 * Starts the app once per test against the hosts folder, skipping the first-start tips if they
 * show, then drives the search screen by taps and typing. Results are read from the SearchFragment
 * of a given scope among the pager's child fragments. A row's headline is read after scrolling it
 * into view, from a different title view for the AI result list. The request log shows which
 * scoped searches were fetched; SEARCH is completed with a scope such as news, rr or plus. The
 * last test saves and rebuilds the activity to check that exactly one pager fragment results.
 */
package com.galmebex.news.vip.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import app.search.ui.SearchFragment;
import app.search.ui.SearchPagerFragment;

import com.galmebex.news.R;
import com.galmebex.news.content_v2.ContentFragment;
import com.galmebex.news.start.HostRunner;
import com.galmebex.news.start.User;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubserver.AppServer;

/** The search screen from MainActivity's search button: a query typed in a tab lists what that tab's search finds, and a result opens its article. */
@RunWith(HostRunner.class)
public class Search2ActivityTest {

    private static final String QUERY = "颱風";
    /**
     * The request line of a search's first page; each test appends the scope it expects.
     */
    private static final String SEARCH = "GET misc.feeds.example/service/search?key=%E9%A2%B1%E9%A2%A8&page=1&scope=";

    private final AppServer server = new AppServer();
    private final User user = new User();

    @Before
    public void serveTheAppsHosts() throws Exception {
        server.files(Paths.get("src/test/resources/hosts")).start();
        user.start();
        // The tips show only on a first start, so the skip is conditional.
        if (user.find("skipBtn") != null) {
            user.click("skipBtn"); // the first start's tips
        }
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void aQueryTypedInTheNewsTabListsTheNewsFound() throws Exception {
        // Typing an empty query first must not send any request to the feeds host.
        user.click("icon_search").click("search_udn_tv").type("search_key_et", "");
        assertFalse("an empty query is ignored: " + server.requests(), server.requests().toString().contains("misc.feeds.example"));

        user.type("search_key_et", QUERY);
        // rows returns -1 until the news page and its adapter exist, so this wait also covers the
        // page being created.
        assertTrue(user.waitFor(() -> rows("news") == 2, 10000));
        assertTrue(server.requests().contains(SEARCH + "news"));
        assertEquals("颱風接近 北部今晚起風雨增強", headline(page("news").getBinding().searchListRv, 0));
    }

    @Test
    public void resultsWithoutADateOrAPhotoAreListed() throws Exception {
        // This query's two results: the first has no date and the second has one, both checked as
        // shown text.
        user.click("icon_search").click("search_udn_tv").type("search_key_et", "地震");
        assertTrue(user.waitFor(() -> rows("news") == 2, 10000));
        RecyclerView list = page("news").getBinding().searchListRv;
        assertEquals("地震速報 花蓮外海規模五", headline(list, 0));
        // A missing date shows as an empty text.
        assertEquals("", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.search_list_date_tv)).getText().toString());
        assertEquals("地震後 各地鐵路恢復行駛", headline(list, 1));
        assertEquals("2026-12-17 09:30", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.search_list_date_tv)).getText().toString());
    }

    @Test
    public void theVipSectionsSearchOpensOnTheVipTabAndTheAllTabSearchesEveryScope() throws Exception {
        // From the VIP section the search opens on pager item 2, and the query is then read from
        // the rr page.
        user.click("change_udn_vip").click("icon_search");
        assertEquals(2, ((SearchPagerFragment) ((Search2Activity) user.top()).getSupportFragmentManager()
                .findFragmentById(R.id.search_container)).getSearchViewPager().getCurrentItem());
        user.type("search_key_et", QUERY);
        assertTrue(user.waitFor(() -> rows("rr") == 2, 10000));
        assertEquals("颱風過後 菜價走勢分析", headline(page("rr").getBinding().searchListRv, 0));
        // Leaves the search screen before the second search.
        user.back();

        // search_all_tv's search must request both the rr and the plus scope, as the log checks
        // below show.
        user.click("icon_search").click("search_all_tv").type("search_key_et", QUERY);
        assertTrue(user.waitFor(() -> rows("plus") == 3, 10000));
        assertEquals("颱風動態一次看", headline(page("plus").getBinding().searchListRv, 2));
        assertTrue(server.requests().contains(SEARCH + "rr"));
        assertTrue(server.requests().contains(SEARCH + "plus"));

        user.row("search_list_rv", 2); // a result opens its article, which knows what was searched
        ContentFragment article = (ContentFragment) user.top();
        assertEquals(QUERY, article.searchWord);
        // Waits for the article pager's primary fragment to hold its article before the id is
        // read.
        assertTrue(user.waitFor(() -> article.pagerAdapter != null && article.pagerAdapter.getPrimaryFragment() != null
                && article.pagerAdapter.getPrimaryFragment().article != null, 30000));
        assertEquals(8201, article.pagerAdapter.getPrimaryFragment().article.getInfo().getArticleId());
    }

    @Test
    public void aQuestionInTheAiTabShowsTheAnswerAndTheNewsFound() throws Exception {
        user.click("icon_search").type("search_key_et", QUERY);
        TextView answer = user.view("answer_text");
        assertTrue(user.waitFor(() -> answer.getText().toString().startsWith("颱風今晚接近北部") && rows(user.view("rv_news_list")) == 2, 10000));
        assertTrue(server.requests().contains("POST aisearch.news.example/aisearch"));
        assertEquals("颱風接近 北部今晚起風雨增強", headline(user.view("rv_news_list"), 0));
    }

    @Test
    public void whenTheDeviceTurnsTheSearchScreenKeepsOnePager() throws Exception {
        user.click("icon_search");
        Search2Activity shown = (Search2Activity) user.top();
        // Turning the device makes the screen again from the state that it saved.
        Bundle saved = new Bundle();
        // Saves state through instrumentation, as the system does before the device turns.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(shown, saved);
        // A new activity from the same intent and the saved bundle; the count is 1 only if
        // restoring does not add a second pager next to the restored one.
        Search2Activity turned = Robolectric.buildActivity(Search2Activity.class, shown.getIntent()).setup(saved).get();
        long pagers = turned.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SearchPagerFragment).count();
        assertEquals(1, pagers);
    }

    /** The search page of that scope shown in the pager, or null. */
    private SearchFragment page(String scope) {
        // The pager sits in search_container; the cast throws if another fragment is there.
        SearchPagerFragment pager = (SearchPagerFragment) ((Search2Activity) user.top()).getSupportFragmentManager()
                .findFragmentById(R.id.search_container);
        for (Fragment page : pager.getChildFragmentManager().getFragments()) {
            // A null binding means the page's view is not made yet, so such pages are skipped.
            if (page instanceof SearchFragment && ((SearchFragment) page).getBinding() != null
                    && scope.equals(((SearchFragment) page).getSearchPageData().getType())) {
                return (SearchFragment) page;
            }
        }
        return null;
    }

    private int rows(String scope) {
        // -1 when the top screen is not the search screen, as after a result opened its article,
        // or when no page of that scope has a view.
        SearchFragment page = user.top() instanceof Search2Activity ? page(scope) : null;
        return page == null ? -1 : rows(page.getBinding().searchListRv);
    }

    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The headline that row N of the list shows. */
    private String headline(RecyclerView list, int row) throws Exception {
        // Scrolls first, since findViewHolderForAdapterPosition returns null for a row that is not
        // laid out.
        list.scrollToPosition(row); // the reader scrolls to it
        assertTrue(user.waitFor(() -> list.findViewHolderForAdapterPosition(row) != null, 20000));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        // Rows of the AI list use tv_ai_search_item_title; every other list uses title_text.
        TextView title = holder.itemView.findViewById(list.getId() == R.id.rv_news_list ? R.id.tv_ai_search_item_title : R.id.title_text);
        return title.getText().toString();
    }
}
