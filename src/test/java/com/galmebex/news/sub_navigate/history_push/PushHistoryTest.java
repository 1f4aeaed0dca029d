/*
 * Opens the push history from MainActivity through the settings icon, settings row 2 and its
 * history entry, with a stub server answering. The tests differ in what misc.news.example serves:
 * the resource files, an empty JSON array, or two pushes written in the test. Each test starts the
 * server itself, since the host override differs. After each test the server stops and the
 * member's login (NewsGlobals.memberCookies and the CookieManager cookies) is cleared, so the next
 * test begins logged out.
 */
package com.galmebex.news.sub_navigate.history_push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.news.util.NewsGlobals;

import com.galmebex.lib.inappbrowser.InAppBrowserActivity;
import com.galmebex.news.start.HostRunner;
import com.galmebex.news.start.User;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.AppServer;

/** The push history, opened from the settings screen's push history row: the pushes the history API serves. */
@RunWith(HostRunner.class)
public class PushHistoryTest {

    private final AppServer server = new AppServer();
    private final User user = new User().stepMillis(1500);

    @After
    public void stopServer() throws Exception {
        server.stop();
        NewsGlobals.memberCookies = "";
        // A null callback removes all cookies without waiting for the result.
        CookieManager.getInstance().removeAllCookies(null);
    }

    @Test
    public void theHistoryListsTheServedPushes() throws Exception {
        server.files(Paths.get("src/test/resources/hosts")).start();
        RecyclerView list = openHistory();
        // Also waits for row 0 to be laid out, since findViewHolderForAdapterPosition returns null
        // until then.
        assertTrue(user.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null, 10000));
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.galmebex.news.R.id.history_push_items_item_title);
        assertEquals("颱風警報發布 各地注意強風豪雨", title.getText().toString());
        // The server logs each request as method, host and path, which shows the list came from
        // this file.
        assertTrue(server.requests().contains("GET misc.news.example/history_push/push_data.json"));
    }

    @Test
    public void withNoPushesThePageShowsItsSubtitleOverAnEmptyList() throws Exception {
        // The handler ignores the path, so every request to this host gets 200 and "[]", two bytes
        // long.
        server.files(Paths.get("src/test/resources/hosts")).host("misc.news.example", exchange -> {
            byte[] none = "[]".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, none.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(none);
            }
        }).start();
        RecyclerView list = openHistory();
        // Seeing the request alone is not enough; the extra second lets the empty answer reach the
        // list before the checks.
        assertTrue(user.waitFor(() -> server.requests().contains("GET misc.news.example/history_push/push_data.json"), 10000));
        user.settle(1000);
        assertEquals(0, list.getAdapter().getItemCount());
        // With no pushes, the subtitle stays visible above the empty list.
        assertEquals(View.VISIBLE, user.view("history_push_subtitle").getVisibility());
    }

    @Test
    public void aPushOpensInTheBrowserWithTheMembersCookiesOnlyIfItIsANewsSites() throws Exception {
        server.files(Paths.get("src/test/resources/hosts")).host("misc.news.example", exchange -> {
            // Row 0 is expected to be p2, on an outside site, and row 1 p1, on the news site, in
            // the order served.
            byte[] pushes = ("[{\"push_id\":\"p2\",\"created_at\":\"2024-05-02 08:30:00\",\"message\":\"外站活動\",\"extend1\":\"https://outside.example/page\"},"
                    + "{\"push_id\":\"p1\",\"created_at\":\"2024-05-01 19:05:00\",\"message\":\"本站新聞\",\"extend1\":\"https://www.news.example/story/1\"}]")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, pushes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(pushes);
            }
        }).start();
        openHistory();
        assertTrue(user.waitForRows("history_push_items", 2));
        // Set only after the list loads, so it is the clicks on rows that see a logged-in member.
        NewsGlobals.memberCookies = "member_id=m1"; // the member is logged in
        user.row("history_push_items", 0);
        assertEquals(InAppBrowserActivity.class, user.top().getClass());
        // startsWith allows the browser's url to carry more after the push's link.
        assertTrue(user.top().getIntent().getStringExtra("url").startsWith("https://outside.example/page"));
        // Back closes the browser and returns to the history, where row 1 is clicked next.
        user.back().row("history_push_items", 1);
        assertEquals(InAppBrowserActivity.class, user.top().getClass());
        assertTrue(user.top().getIntent().getStringExtra("url").startsWith("https://www.news.example/story/1"));
        // The member cookie is set for the news site's page only; the outside page gets no cookie.
        assertNull(CookieManager.getInstance().getCookie("https://outside.example/page"));
        assertEquals("member_id=m1", CookieManager.getInstance().getCookie("https://www.news.example/story/1"));
    }

    private RecyclerView openHistory() throws Exception {
        user.start();
        // Row 2 of the settings list holds the push history entry, news_list_item_layout.
        user.click("icon_setting").row("garvaVan_RecyclerView", 2).click("news_list_item_layout");
        return user.view("history_push_items");
    }
}
