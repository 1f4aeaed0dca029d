/*
 * Opens the third channel tab and waits for its four-row list from the live feed. It then taps the
 * third row's large item to reach ChannelLiveActivity and checks its video id and the list length.
 * Teardown stops the server and resets the database singleton.
 */
package com.galmebex.news.channel.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import app.news.store.NewsDatabase;

import com.galmebex.news.start.HostRunner;
import com.galmebex.news.start.User;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppServer;

/** The Live tab of the news: its videos listed from the live feed, a row playing its video in the live screen. */
@RunWith(HostRunner.class)
public class ChannelLiveActivityTest {

    private final AppServer server = new AppServer();

    @After
    public void stop() throws Exception {
        server.stop();
        NewsDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
        NewsDatabase.instance = null;
    }

    @Test
    public void theLiveTabListsItsVideosAndARowOpensItsVideo() throws Exception {
        server.files(Paths.get("src/test/resources/hosts")).start();
        User user = new User();
        user.start();
        // Five tabs must be present before tab index 2 can be tapped.
        assertTrue(user.waitFor(() -> count(user, "channel_tabs_recyclerView") == 5, 20000));
        user.row("channel_tabs_recyclerView", 2); // 直播
        assertTrue(user.waitFor(() -> count(user, "channel_list_recyclerView") == 4, 20000));

        // Row 2 is the video with id lv3. The activity receives all four videos, not only the
        // tapped one.
        user.rowView("channel_list_recyclerView", 2, "list_item_large");
        ChannelLiveActivity live = (ChannelLiveActivity) user.top();
        assertEquals("lv3", live.videoId);
        assertEquals(4, live.videoList.length());
        assertTrue(server.requests().contains("GET api.news.example/datafeed/newsapp/category/live.json"));
    }

    /**
     * Package-private and static; returns -1 until the list and its adapter exist.
     */
    static int count(User user, String id) {
        RecyclerView list = (RecyclerView) user.find(id);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
