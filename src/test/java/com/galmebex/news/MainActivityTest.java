/*
 * Runs three start-up checks against the stub server's hosts. The first goes through the launcher
 * to MainActivity and polls until five channel tabs and at least three news rows appear. The
 * second clears the per-process trial flag so the instruction pages and both tips show, then
 * closes them in order. The third opens the channel grid from the logo, folds it with a tile, then
 * reopens it and closes it with back. At each step it checks the layout manager's orientation,
 * span count and sizes.
 */
package com.galmebex.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmebex.news.start.HostRunner;
import com.galmebex.news.start.User;

import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.AppServer;

/** The program's start: the launcher hands over to MainActivity, which shows the channel tabs and the first channel's news. */
@RunWith(HostRunner.class)
public class MainActivityTest {

    private final AppServer server = new AppServer();

    @Before
    public void serveTheAppsHosts() throws Exception {
        server.files(Paths.get("src/test/resources/hosts")).start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void mainActivityShowsItsChannelsAndTheFirstChannelsNews() throws Exception {
        Activity main = User.startToMain();
        assertEquals(MainActivity.class, main.getClass());
        RecyclerView tabs = null, news = null;
        // Polls for up to 20 s. Each pass advances the paused main looper by 100 ms, sleeps 50 ms
        // of real time for background work, and looks the lists up again because they may not
        // exist yet.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            tabs = main.findViewById(R.id.channel_tabs_recyclerView);
            news = main.findViewById(R.id.channel_list_recyclerView);
            // The tab count must be exact, while the news list only needs three or more rows.
            if (count(tabs) == 5 && count(news) >= 3) {
                break;
            }
        }
        // The conditions are asserted again after the loop so that a timeout fails on the specific
        // check.
        assertEquals(5, count(tabs));
        assertTrue(count(news) >= 3);
        assertTrue(server.requests().contains("GET api.news.example/datafeed/newsapp/category/focus.json"));
    }

    @Test
    public void theStartsTipsCloseOneAfterTheOther() throws Exception {
        app.news.util.NewsGlobals.isTrialActive = false; // a new process: the instruction pages show once a process
        User user = new User();
        user.start();
        user.click("skipBtn"); // the instruction pages
        // The first tip shows only after the instruction pages are dismissed, hence the wait
        // instead of an immediate check.
        assertTrue(user.waitFor(() -> user.find("tip_vip_1").isShown(), 10000));
        user.click("tip_vip_1");
        assertTrue(user.find("tip_ai_search").isShown());
        user.click("tip_ai_search");
        assertFalse(user.find("tip_ai_search").isShown());
        assertFalse(user.find("instruction_background_ai_search").isShown());
    }

    @Test
    public void theLogoOpensTheChannelGridAndATileOrBackFoldsItIntoTheStrip() throws Exception {
        User user = new User();
        user.start();
        // find returns null when the instruction pages are not showing, so the skip is
        // conditional.
        if (user.find("skipBtn") != null) {
            user.click("skipBtn"); // the first start's instruction pages, which back would close
        }
        assertTrue(user.waitForRows("channel_tabs_recyclerView", 5));
        RecyclerView tabs = user.view("channel_tabs_recyclerView");
        // The same layout manager serves both grid and strip; only its orientation and span count
        // change, so one reference is read throughout.
        GridLayoutManager layout = (GridLayoutManager) tabs.getLayoutManager();
        user.click("logo_udn");
        // The grid: three tiles a row, the fourth channel's tile on the second row.
        assertEquals(RecyclerView.VERTICAL, layout.getOrientation());
        assertEquals(3, layout.getSpanCount());
        // Tile 3 starting at or below tile 0's bottom proves that it wrapped to a second row.
        assertTrue(tabs.findViewHolderForAdapterPosition(3).itemView.getTop() >= tabs.findViewHolderForAdapterPosition(0).itemView.getBottom());
        assertTrue(tabs.isShown());
        // A tile folds the grid at its channel.
        user.row("channel_tabs_recyclerView", 3);
        assertEquals(RecyclerView.HORIZONTAL, layout.getOrientation());
        // Folding selects the tapped tile's channel, page 3.
        assertEquals(3, ((androidx.viewpager.widget.ViewPager) user.view("channel_viewPager")).getCurrentItem());
        // Back closes the reopened grid without picking a tile.
        user.click("logo_udn").back();
        // The strip again, its tabs as high as the strip (not tiles).
        assertEquals(RecyclerView.HORIZONTAL, layout.getOrientation());
        assertEquals(1, layout.getSpanCount());
        // In the strip, the list is the dimension's height and each tab matches it.
        assertEquals(user.top().getResources().getDimensionPixelSize(R.dimen.channel_tabs_height), tabs.getHeight());
        assertEquals(tabs.getHeight(), tabs.findViewHolderForAdapterPosition(0).itemView.getHeight());
    }

    /**
     * Returns -1 for a list not yet found or without an adapter, which keeps the polling loop
     * going.
     */
    private static int count(RecyclerView list) {
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
