/*
 * Tests the video page. The first test serves the start tree with an added video channel, taps
 * into that channel as a reader would, and checks which video the pager shows before and after a
 * swipe. The second starts the activity directly through Robolectric, with no extras. stop() runs
 * after each test, stopping the server and closing and clearing the shared database.
 */
package com.galmebex.news.content_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.news.store.NewsDatabase;

import com.galmebex.news.start.HostRunner;
import com.galmebex.news.start.Hosts;
import com.galmebex.news.start.User;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppServer;

/** The video page, opened from a row of the video channel, the channel's videos paged by a swipe. */
@RunWith(HostRunner.class)
public class ContentVideoActivityTest {

    /**
     * One server per test; each test serves a tree before starting the app.
     */
    private final AppServer server = new AppServer();
    private final User user = new User();

    @After
    public void stop() throws Exception {
        server.stop();
        NewsDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
        NewsDatabase.instance = null;
    }

    /**
     * Builds one item of the video feed. The duration "01:0" plus n is a minutes:seconds string
     * only for a single-digit n, and img is left empty.
     */
    private static String video(int n, String title, String embed) {
        return "{\"id\":\"" + n + "\",\"link\":\"https://video.news.example/v/" + n + "\",\"title\":\"" + title + "\",\"desc\":\"About "
                + title + "\",\"embed\":\"" + embed + "\",\"timestamp\":\"1765958400\",\"duration\":\"01:0" + n + "\",\"img\":\"\"}";
    }

    /** The start's hosts, with a video channel beside the news. */
    private void serveAVideoChannel() throws Exception {
        Path root = Hosts.copy();
        String feed = "https://api.news.example/datafeed/newsapp/category/";
        // Replaces the channel list with two channels, focus and video, each pointing at its own
        // feed on the API host.
        Files.write(root.resolve("api.newsapp.example/v9/category/news.json"), ("[{\"code\":\"focus\",\"name\":\"焦點\",\"fileName\":\""
                + feed + "focus.json\",\"type\":0,\"weight\":100},{\"code\":\"video\",\"name\":\"影音\",\"fileName\":\"" + feed
                + "video.json\",\"type\":0,\"weight\":90}]").getBytes(StandardCharsets.UTF_8));
        // The video feed holds three items, Harbour, Quay walk and Night market, with embeds
        // abc111, def222 and ghi333.
        Files.write(root.resolve("api.news.example/datafeed/newsapp/category/video.json"), ("{\"category\":{\"item\":[" + video(1, "Harbour", "abc111")
                + "," + video(2, "Quay walk", "def222") + "," + video(3, "Night market", "ghi333") + "]}}").getBytes(StandardCharsets.UTF_8));
        server.files(root).start();
    }

    @Test
    public void aVideoRowOpensItsVideoAndASwipeShowsTheNext() throws Exception {
        serveAVideoChannel();
        user.start();
        // Two tabs show that the new channel list has been read.
        assertTrue(user.waitFor(() -> count("channel_tabs_recyclerView") == 2, 20000));
        user.row("channel_tabs_recyclerView", 1); // 影音
        assertTrue(user.waitFor(() -> count("channel_list_recyclerView") == 3, 20000));
        // Row 1 is the second video, Quay walk.
        user.row("channel_list_recyclerView", 1);

        ContentVideoActivity page = (ContentVideoActivity) user.top();
        assertTrue(user.waitFor(() -> page.pagerAdapter != null && page.pagerAdapter.getCachedFragment() != null
                && page.pagerAdapter.getCachedFragment().headlineNameView != null, 10000));
        ContentVideoPageFragment shown = page.pagerAdapter.getCachedFragment();
        assertEquals("Quay walk", shown.headlineNameView.getText().toString());
        // The embed code appears in single quotes in the page's HTML.
        assertTrue(shadowOf(shown.bodyWebView).getLastLoadDataWithBaseURL().data.contains("'def222'"));
        assertEquals(3, page.items.size());
        assertEquals(1, page.currentIndex);
        assertEquals(1, page.viewPager.getCurrentItem()); // a middle video sits on the pager's middle page

        user.swipe("content_viewPager");
        // The swipe moves to the last video; waitFor allows for the page change to settle.
        assertTrue(user.waitFor(() -> page.currentIndex == 2, 10000));
        assertEquals(2, page.viewPager.getCurrentItem()); // the last on the last page
        assertEquals("Night market", page.pagerAdapter.getCachedFragment().headlineNameView.getText().toString());
    }

    @Test
    public void startedWithoutExtrasThePageResumesWithItsPlayerBarHidden() throws Exception {
        server.files(Hosts.copy()).start();
        user.start();
        // setup runs create through resume; the extra pause and resume run onResume again with
        // nothing playing.
        ContentVideoActivity page = Robolectric.buildActivity(ContentVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContentVideoActivity.class)).setup().pause().resume().get();
        // Nothing plays, so onResume hides both bars of the read-aloud player.
        assertEquals(View.GONE, page.collapsedControls.getVisibility());
        assertEquals(View.GONE, page.expandedControls.getVisibility());
    }

    private int count(String id) {
        RecyclerView list = (RecyclerView) user.find(id);
        // Returns -1 while the list or its adapter is missing, so a waitFor on an exact count
        // keeps polling.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
