package com.galmebex.news.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.scroll.ArticleListFragment;

import com.galmebex.news.R;
import com.galmebex.news.start.HostRunner;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppServer;

/** The search screen: a keyword's results from the app's search API, a page at a time. */
@RunWith(HostRunner.class)
public class SearchActivityTest {

    private final AppServer server = new AppServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void aKeywordListsItsResultsAndTheNextPageIsAppended() throws Exception {
        server.host("misc.newsapp.example", exchange -> {
            String page = exchange.getRequestURI().getQuery().replace("page=", "");
            String path = exchange.getRequestURI().getPath();
            byte[] body = (!path.equals("/service/plus_qword/typhoon") ? "{}"
                    : "{\"final\":2,\"item\":[" + article(page + "1") + "," + article(page + "2") + "]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        }).start();

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("key_word", "typhoon")).setup().get();
        ArticleListFragment list = (ArticleListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout_container);
        waitFor(() -> list.articles != null);
        assertEquals("typhoon", activity.keyWord);
        assertEquals("Headline 11", list.articles.get(0).getEntity().getHeadline());
        assertEquals(View.VISIBLE, list.listView.getVisibility());

        // Laid out with the end of the list in sight, the next page is asked for and appended.
        list.listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.listView.layout(0, 0, 1080, 1920);
        waitFor(() -> list.articles.size() == 4);
        assertEquals("Headline 21", list.articles.get(2).getEntity().getHeadline());
        assertEquals(4, list.listView.getAdapter().getItemCount());
        assertEquals(3, list.page);
    }

    @Test
    public void aFailedSearchShowsTheEmptyView() throws Exception {
        server.host("misc.newsapp.example", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        }).start();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("key_word", "typhoon")).setup().get();
        ArticleListFragment list = (ArticleListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout_container);
        waitFor(() -> list.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.listView.getVisibility());
        assertEquals(1, list.page);
    }

    private static String article(String id) {
        return "{\"info\":{\"categoryId\":6638,\"articleId\":" + id + ",\"publishTime\":\"2026/12/17 07:30:00\",\"presentDate\":\"2026/12/17 07:30:00\","
                + "\"postDate\":\"2026/12/17 07:30:00\",\"weight\":1,\"memberOnly\":0},"
                + "\"entity\":{\"headline\":\"Headline " + id + "\",\"body\":\"\",\"summary\":\"\"}}";
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
