/*
 * Checks that an outside link in a channel row opens in InAppBrowserActivity without the member's
 * cookies. The test edits a copy of the hosts' focus feed and starts the app with member cookies
 * set. It then touches the row and inspects the browser's intent and the CookieManager.
 */
package app.news.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.CookieManager;

import com.galmebex.lib.inappbrowser.InAppBrowserActivity;
import com.galmebex.news.start.HostRunner;
import com.galmebex.news.start.Hosts;
import com.galmebex.news.start.User;

import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.AppServer;

/** A list row's "open=" link to an outside site opens in the in-app browser without the member's cookies. */
@RunWith(HostRunner.class)
public class NewsGlobalsTest {

    private final AppServer server = new AppServer();

    @After
    public void reset() throws Exception {
        server.stop();
        // Both are global state shared across tests, so the cookie string and the WebView cookie
        // store are cleared and the next test starts logged out.
        NewsGlobals.memberCookies = "";
        CookieManager.getInstance().removeAllCookies(null);
    }

    @Test
    public void anOutsideLinkOfARowGetsNoMemberCookies() throws Exception {
        // The main channel's second row links an outside page, to open in the app.
        Path root = Hosts.copy(), focus = root.resolve("api.news.example/datafeed/newsapp/category/focus.json");
        JSONObject feed = new JSONObject(Files.readString(focus));
        feed.getJSONObject("category").getJSONArray("item").getJSONObject(1).getJSONObject("entity")
                .put("subHeadline", "https://outside.example/page?open=iab");
        // Written before the server starts, so the first feed served already carries the link.
        Files.writeString(focus, feed.toString());
        server.files(root).start();
        User user = new User();
        Activity main = user.start();
        NewsGlobals.memberCookies = "member_id=m1"; // logged in
        assertTrue(user.waitForRows("channel_list_recyclerView", 3));

        user.touchRow("channel_list_recyclerView", 1);
        assertTrue(user.top() instanceof InAppBrowserActivity);
        // The expected URL: the open=iab query gives way to from=app_ followed by the package
        // name.
        String page = "https://outside.example/page?from=app_" + main.getPackageName();
        assertEquals(page, user.top().getIntent().getStringExtra("url"));
        // CookieManager returns null when it holds no cookie for the URL.
        assertNull(CookieManager.getInstance().getCookie(page));
    }
}
