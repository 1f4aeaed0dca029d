/*
 * Checks what the app records to analytics. The first test registers a measurement listener that
 * keeps click_menu, click_story and view_promotion events in one list. It drives the app against
 * the local host files by tapping a channel tab, tapping a row, then going back and scrolling, and
 * inspects the recorded bundles in order. The second test calls AnalyticsTracker.buildCategoryPath
 * directly.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.galmebex.news.start.HostRunner;
import com.galmebex.news.start.User;
import com.google.android.gms.measurement.AppMeasurement;

import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppServer;

/** Events that the program records through the served Firebase Analytics. */
@RunWith(HostRunner.class)
public class AnalyticsTrackerTest {

    @Test
    public void aTappedChannelIsRecordedWithItsName() throws Exception {
        // A copy-on-write list, because the listener may add events on another thread while the
        // test thread reads the list.
        List<Bundle> clicks = new CopyOnWriteArrayList<>();
        AppMeasurement.getInstance(RuntimeEnvironment.getApplication()).registerOnMeasurementEventListener((origin, name, params, time) -> {
            if (name.equals("click_menu") || name.equals("click_story") || name.equals("view_promotion")) {
                // The event name is put into its own bundle so the mixed list can be told apart
                // later.
                params.putString("event", name);
                clicks.add(params);
            }
        });
        AppServer server = new AppServer().files(Paths.get("src/test/resources/hosts"));
        server.start();
        try {
            User user = new User();
            user.start();
            // Tab 1 is the 生活 channel, as the term assertion below shows; tapping it should record
            // the first click_menu.
            user.row("channel_tabs_recyclerView", 1);
            assertTrue(user.waitFor(() -> !clicks.isEmpty(), 10000));
            assertTrue(user.waitForRows("channel_list_recyclerView", 2)); // 生活's own two rows
            // Tapping that channel's first row must add a second event, the click_story checked
            // below.
            user.row("channel_list_recyclerView", 0);
            assertTrue(user.waitFor(() -> clicks.size() > 1, 10000));
            // Back on the focus channel, its promotion banner (the served list's last row) is recorded as seen.
            user.back().row("channel_tabs_recyclerView", 0);
            ((RecyclerView) user.view("channel_list_recyclerView")).scrollToPosition(4);
            // Waits for a view_promotion specifically, since other events may already have grown
            // the list.
            assertTrue(user.waitFor(() -> clicks.stream().anyMatch(event -> "view_promotion".equals(event.getString("event"))), 10000));
        } finally {
            server.stop();
        }
        // Index 0 is the tab tap, because the list keeps events in the order they arrived.
        Bundle click = clicks.get(0);
        assertEquals("生活", click.getString("term"));
        assertEquals("home_event", click.getString("event_category"));
        // The page URL names the channel showing when the tab was tapped (焦點), not the tapped one.
        assertEquals("acme/主頁/焦點", click.getString("custom_page_url"));
        // A row of the tapped channel is recorded with that channel's code and name.
        Bundle story = clicks.get(1);
        assertEquals("click_story", story.getString("event"));
        // Section, then the channel's code and name twice: the same shape the second test expects
        // for a categorised subtype.
        assertEquals("newsapp > app_news > life,生活 > life,生活", story.getString("cat"));
        assertEquals("acme/主頁/生活", story.getString("custom_page_url"));
        assertEquals("list_生活", story.getString("story_list"));
    }

    @Test
    public void theCategoryPathHasAThirdLevelOnlyForCategorisedSubtypes() {
        // A categorised subtype, code 7 named Local, repeats its code,name pair as the third
        // level.
        assertEquals("newsapp > app_news > 7,Local > 7,Local",
                AnalyticsTracker.INSTANCE.buildCategoryPath(AppSection.app_news, new CateEventAppNews("7", "Local")));
        // HomeOption yields only "0,首頁" after the section, with no third level.
        assertEquals("newsapp > app_vip > 0,首頁", AnalyticsTracker.INSTANCE.buildCategoryPath(AppSection.app_vip, HomeOption.INSTANCE));
    }
}
