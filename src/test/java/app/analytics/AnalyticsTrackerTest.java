package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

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
        List<Bundle> clicks = new CopyOnWriteArrayList<>();
        AppMeasurement.getInstance(RuntimeEnvironment.getApplication()).registerOnMeasurementEventListener((origin, name, params, time) -> {
            if (name.equals("click_menu")) {
                clicks.add(params);
            }
        });
        AppServer server = new AppServer().files(Paths.get("src/test/resources/hosts"));
        server.start();
        try {
            User user = new User();
            user.start();
            user.row("channel_tabs_recyclerView", 1);
            assertTrue(user.waitFor(() -> !clicks.isEmpty(), 10000));
        } finally {
            server.stop();
        }
        Bundle click = clicks.get(0);
        assertEquals("生活", click.getString("term"));
        assertEquals("home_event", click.getString("event_category"));
        assertEquals("acme/主頁/焦點", click.getString("custom_page_url"));
    }

    @Test
    public void theCategoryPathHasAThirdLevelOnlyForCategorisedSubtypes() {
        assertEquals("newsapp > app_news > 7,Local > 7,Local",
                AnalyticsTracker.INSTANCE.buildCategoryPath(AppSection.app_news, new CateEventAppNews("7", "Local")));
        assertEquals("newsapp > app_vip > 0,首頁", AnalyticsTracker.INSTANCE.buildCategoryPath(AppSection.app_vip, HomeOption.INSTANCE));
    }
}
