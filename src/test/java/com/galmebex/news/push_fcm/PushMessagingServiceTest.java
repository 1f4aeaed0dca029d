package com.galmebex.news.push_fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galmebex.news.MainActivity;
import com.galmebex.news.R;
import com.galmebex.news.splash.SplashActivity;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A data message from the push service becomes a notification whose tap opens the article. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushMessagingServiceTest {

    private Application app;
    private NotificationManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Map<String, String> message(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return data;
    }

    /** Delivers the message and returns the intent of the notification that it posted, or null. */
    private Intent deliver(Map<String, String> data) throws InterruptedException {
        manager.cancelAll();
        int before = 0;
        PushMessagingService service = Robolectric.setupService(PushMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("app@push").setData(data).build());
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        for (int i = 0; i < 100 && shown.size() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            shown = shadowOf(manager).getAllNotifications();
        }
        if (shown.size() == before) {
            return null;
        }
        Notification notification = shown.get(shown.size() - 1);
        assertEquals("Title", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("udnNews_channel", notification.getChannelId());
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void dataMessageBecomesANotificationThatOpensTheArticle() throws Exception {
        Intent open = deliver(message("message", "Title", "push_id", "8123", "ext1", "https://news.example/story/8123",
                "ext2", "", "rec_id", "r1"));
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("push_news", false));
        assertEquals("8123", open.getStringExtra("push_id"));
        assertEquals("https://news.example/story/8123", open.getStringExtra("push_url"));
        assertEquals("r1", open.getStringExtra("rec_id"));
        assertTrue(app.getSharedPreferences(app.getString(R.string.sp_data), Context.MODE_PRIVATE)
                .getBoolean(app.getString(R.string.sp_is_push_history_unread), false));
    }

    @Test
    public void deeplinkWinsAndAMessageWithoutArticleLinkOpensTheStart() throws Exception {
        Intent deeplink = deliver(message("message", "Title", "newsid", "1", "ext1", "https://news.example/story/1",
                "ext2", "", "rec_id", "r", "deeplink", "app://vip/1"));
        assertEquals(MainActivity.class.getName(), deeplink.getComponent().getClassName());
        assertEquals("app://vip/1", deeplink.getStringExtra("deeplink"));
        assertNull(deeplink.getStringExtra("push_url"));

        Intent start = deliver(message("message", "Title", "newsid", "2", "ext1", "", "ext2", "", "rec_id", "r", "deeplink", ""));
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
    }

    @Test
    public void incompleteMessageOrNoPermissionPostsNothing() throws Exception {
        assertNull(deliver(message("message", "Title", "push_id", "3", "ext1", "https://news.example/story/3", "ext2", "")));
        shadowOf(app).denyPermissions("android.permission.POST_NOTIFICATIONS");
        assertNull(deliver(message("message", "Title", "push_id", "4", "ext1", "https://news.example/story/4",
                "ext2", "", "rec_id", "r")));
    }
}
