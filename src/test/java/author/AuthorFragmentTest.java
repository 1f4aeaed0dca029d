/*
 * Follows a reader from the fourth home row's VIP article to its author's page, then through both
 * ways of switching author. It waits for the article body before tapping the reporter line. It
 * checks the author page's fetch, name, article grid and author strip, then picks the other author
 * from the strip. Finally it returns to the first author through the menu of all authors. Both
 * helpers find their page by scanning the activity's fragment manager.
 */
package author;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.author.AuthorAdapter;
import app.author.AuthorListAdapter;

import com.galmebex.news.start.HostRunner;
import com.galmebex.news.start.User;
import com.galmebex.news.vip.content.VipContentActivity;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.AppServer;

/** An author's page, opened from the author of a VIP article: the author's articles, the strip of all authors, and the menu of all authors. */
@RunWith(HostRunner.class)
public class AuthorFragmentTest {

    private final AppServer server = new AppServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void aVipArticlesAuthorOpensTheirPageAndAnotherAuthorInTheStripLoadsTheirs() throws Exception {
        server.files(Paths.get("src/test/resources/hosts")).start();
        User user = new User();
        user.start();
        // Four rows are needed so that index 3, the VIP row, exists.
        assertTrue(user.waitForRows("channel_list_recyclerView", 4));
        user.row("channel_list_recyclerView", 3); // the VIP row
        VipContentActivity article = (VipContentActivity) user.top();
        // The article's page, from its fetch: only then does its reporter line open the author.
        assertTrue(user.waitFor(() -> article.contentAdapter != null && article.contentAdapter.getPrimaryFragment() != null
                && article.contentAdapter.getPrimaryFragment().article != null
                && shadowOf(article.contentAdapter.getPrimaryFragment().bodyWebView).getLastLoadDataWithBaseURL() != null, 30000));

        user.click("authot_layout"); // the reporter line under the headline
        assertEquals(View.VISIBLE, user.view("author_frame").getVisibility());
        // author() throws if no author fragment is present, so a missing page fails here with a
        // message instead of a null pointer later.
        AuthorFragment page = author(article);
        // The author's data, and the frame after it: the name bound, both lists laid out.
        assertTrue(user.waitFor(() -> page.getArticles() != null && page.getAuthorList() != null
                && page.getBinding().authorRecyclerView.getAdapter() != null
                && page.getBinding().gridRecyclerView.getChildCount() > 0 && page.getBinding().authorRecyclerView.getChildCount() > 0, 20000));
        // Author 7's fetch is checked as the stub server records it: method, host and path.
        assertTrue(server.requests().contains("GET misc.news.example/AppFeedMaker/vipauthor/7"));
        assertEquals("李文華", page.getBinding().authorName.getText().toString());
        // Author 7 has two articles in the grid; author 3, picked below, has one.
        assertEquals(2, page.getBinding().gridRecyclerView.getAdapter().getItemCount());
        AuthorListAdapter strip = (AuthorListAdapter) page.getBinding().authorRecyclerView.getAdapter();
        assertEquals(2, strip.getItemCount());
        // Position 1 is selected because the strip marks the current author, the second of its two
        // entries.
        assertEquals(1, strip.getSelectedPosition());
        assertTrue(page.getBinding().gridRecyclerView.getHeight() > 0);
        RecyclerView.LayoutManager stripRows = page.getBinding().authorRecyclerView.getLayoutManager();
        // An item narrower than half the strip means both authors fit side by side, instead of one
        // filling the width.
        assertTrue(stripRows.getChildAt(0).getWidth() < page.getBinding().authorRecyclerView.getWidth() / 2); // both authors show

        // Picking row 0 makes the page fetch author 3 and rebind the name, grid and selection
        // checked below.
        user.row("author_list_recyclerView", 0); // 陳玉珍
        assertTrue(user.waitFor(() -> ((AuthorAdapter) page.getBinding().gridRecyclerView.getAdapter()).getItemCount() == 1, 20000));
        assertTrue(server.requests().contains("GET misc.news.example/AppFeedMaker/vipauthor/3"));
        assertEquals(0, strip.getSelectedPosition());
        assertEquals(3, page.getAuthorId());
        assertEquals("陳玉珍", page.getBinding().authorName.getText().toString());

        // close_button is the id of the line under the name; here it opens the menu instead of
        // closing anything.
        user.click("close_button"); // the line under the name opens the menu of all authors
        assertTrue(user.waitFor(() -> menu(article) != null
                && menu(article).getBinding().authorListRecyclerView.findViewHolderForAdapterPosition(1) != null, 20000));
        menu(article).getBinding().authorListRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick(); // 李文華
        // The pick must remove the menu. author() is looked up again on every poll instead of
        // reusing page.
        assertTrue(user.waitFor(() -> menu(article) == null && "李文華".equals(author(article).getBinding().authorName.getText().toString())
                && author(article).getBinding().gridRecyclerView.getAdapter().getItemCount() == 2, 20000));
    }

    /**
     * Returns null when no menu fragment is present, which lets the waits tell an open menu from a
     * closed one.
     */
    private static AuthorGridFragment menu(VipContentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AuthorGridFragment) {
                return (AuthorGridFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Unlike menu(), a missing author page is an error rather than a null.
     */
    private static AuthorFragment author(VipContentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AuthorFragment) {
                return (AuthorFragment) fragment;
            }
        }
        throw new AssertionError("no author page shown");
    }
}
