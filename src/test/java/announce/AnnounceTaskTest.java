/*
 * Checks the start announcement end to end. A local AppServer serves the test host files plus a
 * handler that answers the config host with an announcement JSON. A User drives the app past the
 * instructions, and the test waits for the announcement layout to show with its last child WebView
 * loaded with the announced page. The @After method stops the server so the next test can start
 * its own.
 */
package announce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.news.util.NewsGlobals;

import com.galmebex.news.start.HostRunner;
import com.galmebex.news.start.User;

import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.AppServer;

/** The announcement that the config host serves shows over the start, once the instructions are closed. */
@RunWith(HostRunner.class)
public class AnnounceTaskTest {

    private static final String PAGE = "https://set.newsapi.example/app/newsapp/announce_v3/202008/a1.html";

    private final AppServer server = new AppServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void anOpenAnnouncementShowsItsPageOverTheStart() throws Exception {
        // The config switches the announcement on and carries the page address that the WebView is
        // later expected to have loaded.
        byte[] config = ("{\"aId\":\"a1\",\"open\":\"on\",\"min_version\":\"1.0\",\"url\":\"" + PAGE + "\"}").getBytes(StandardCharsets.UTF_8);
        // The handler answers every request to this host with the same bytes whatever the path;
        // the last assertion checks which path was actually requested.
        server.files(Paths.get("src/test/resources/hosts")).host("set.newsapi.example", exchange -> {
            exchange.sendResponseHeaders(200, config.length);
            exchange.getResponseBody().write(config);
            exchange.close();
        }).start();
        NewsGlobals.isTrialActive = false; // a fresh process
        User user = new User();
        user.start();
        // The announcement only appears once the instructions are closed, so the skip button is
        // tapped first.
        user.click("skipBtn");
        ViewGroup banner = user.view("announce_layout");
        assertTrue(user.waitFor(() -> banner.getVisibility() == View.VISIBLE, 10000));
        // The page's WebView is taken as the layout's last child, and Robolectric's shadow records
        // the last URL loaded into it.
        assertEquals(PAGE, shadowOf((WebView) banner.getChildAt(banner.getChildCount() - 1)).getLastLoadedUrl());
        assertTrue(server.requests().contains("GET set.newsapi.example/app/newsapp/announce_v3/202008/config.json"));
    }
}
