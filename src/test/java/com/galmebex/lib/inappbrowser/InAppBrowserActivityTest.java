/*
 * Covers two ways into the in-app browsers, each starting the app against the stub server in
 * setup. A web-page row in the second channel tab opens InAppBrowserActivity, whose extras carry
 * the page. The first VIP row's comment icon opens VipInAppBrowserActivity with the article id and
 * its member wall hidden. Teardown also closes and clears the database singleton.
 */
package com.galmebex.lib.inappbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.news.store.NewsDatabase;

import com.galmebex.news.start.HostRunner;
import com.galmebex.news.start.User;
import com.galmebex.news.vip.content.VipInAppBrowserActivity;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppServer;

/** The in-app browsers: a news row that is a web page, and the VIP article's comments. */
@RunWith(HostRunner.class)
public class InAppBrowserActivityTest {

    private final AppServer server = new AppServer();
    /**
     * JUnit builds a new instance for each test, so each test gets its own User.
     */
    private final User user = new User();

    @Before
    public void start() throws Exception {
        server.files(Paths.get("src/test/resources/hosts")).start();
        user.start();
    }

    @After
    public void stop() throws Exception {
        server.stop();
        NewsDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
        NewsDatabase.instance = null;
    }

    @Test
    public void aWebPageRowOpensInTheBrowser() throws Exception {
        // Five tabs signal that the channel list has loaded before a tab is tapped.
        assertTrue(user.waitFor(() -> count("channel_tabs_recyclerView") == 5, 20000));
        user.row("channel_tabs_recyclerView", 1); // 生活
        assertTrue(user.waitFor(() -> count("channel_list_recyclerView") == 2, 20000));
        user.rowView("channel_list_recyclerView", 1, "list_item_small");
        assertEquals(InAppBrowserActivity.class, user.top().getClass());
        // The message joins the data string and the extras so that a failure shows what the intent
        // carried. The check itself only searches the extras' string form.
        assertTrue(user.top().getIntent().getDataString() + user.top().getIntent().getExtras(),
                String.valueOf(user.top().getIntent().getExtras()).contains("event.news.example/winter-market"));
    }

    @Test
    public void theVipArticlesCommentsOpenInTheVipBrowser() throws Exception {
        user.click("change_udn_vip");
        assertTrue(user.waitFor(() -> count("channel_list_recyclerView") == 4, 20000));
        user.row("channel_list_recyclerView", 0);
        // The POST for article 9001 is awaited before the icon is tapped. The extras checked below
        // then name art_id=9001.
        assertTrue(user.waitFor(() -> server.requests().contains("POST misc.news.example/AppFeedMaker/viparticle/121/9001"), 20000));
        user.click("icon_message");
        assertEquals(VipInAppBrowserActivity.class, user.top().getClass());
        VipInAppBrowserActivity browser = (VipInAppBrowserActivity) user.top();
        assertTrue(String.valueOf(browser.getIntent().getExtras()).contains("art_id=9001"));
        assertEquals(View.GONE, browser.wallView.getVisibility()); // no member wall until the page asks for one
    }

    /**
     * Returns -1 while the list or its adapter is absent, so the waits keep polling instead of
     * throwing.
     */
    private int count(String list) {
        RecyclerView view = (RecyclerView) user.find(list);
        return view == null || view.getAdapter() == null ? -1 : view.getAdapter().getItemCount();
    }
}
