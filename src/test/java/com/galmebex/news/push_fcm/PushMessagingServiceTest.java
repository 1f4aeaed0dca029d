/*
 * Feeds the push messaging service intents shaped like push data messages and checks the
 * notification it posts: text, picture, channel settings and the intent a tap opens. An AppServer
 * serves the hosts tree from which message pictures are fetched. deliver() clears earlier
 * notifications and builds the intent from key and value pairs. It then hands the intent to the
 * service and polls the main looper until a notification appears or about 10 s pass.
 */
package com.galmebex.news.push_fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.galmebex.news.MainActivity;
import com.galmebex.news.R;
import com.galmebex.news.splash.SplashActivity;
import com.galmebex.news.start.HostRunner;

import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppServer;

/** A data message from the push service becomes a notification, with its picture, whose tap opens the article. */
@RunWith(HostRunner.class)
public class PushMessagingServiceTest {

    private final AppServer server = new AppServer();
    private Application app;
    private NotificationManager manager;

    @Before
    public void setUp() throws Exception {
        server.files(Paths.get("src/test/resources/hosts")).start();
        app = RuntimeEnvironment.getApplication();
        // Granted here so that only the last test, which denies it, runs without permission.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS"); // the user allows notifications
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Delivers the message as the push service's intent to the app's service; returns the notification posted, or null. */
    private Notification deliver(String... keysAndValues) throws InterruptedException {
        // Clears earlier notifications, so the poll below sees only this message's.
        manager.cancelAll();
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "app@push");
        // Arguments alternate key and value; an odd count would read past the end of the array.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        Robolectric.setupService(PushMessagingService.class).handleIntent(message);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Idles the main looper between sleeps, so a notification posted after a background
        // picture fetch can appear.
        for (int i = 0; i < 500 && shown.isEmpty(); i++) { // about 10 s: the picture's fetch may be the first
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            shown = shadowOf(manager).getAllNotifications();
        }
        return shown.isEmpty() ? null : shown.get(0);
    }

    private static Intent opens(Notification notification) {
        // The content intent's saved intent is what a tap would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aMessageWithAPictureShowsItInANotificationThatOpensTheArticle() throws Exception {
        Notification shown = deliver("message", "捷運新路線下月試營運", "push_id", "8123", "ext1", "https://news.example/story/8123",
                "ext2", "https://img.news.example/push/8123.png", "rec_id", "r1");
        assertEquals("捷運新路線下月試營運", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Bitmap picture = shown.extras.getParcelable(Notification.EXTRA_PICTURE);
        // The served picture arrives at its full 64 by 48 pixels.
        assertEquals(64, picture.getWidth());
        assertEquals(48, picture.getHeight());
        NotificationChannel channel = manager.getNotificationChannel(shown.getChannelId());
        assertEquals("udnNews_channel", channel.getId());
        // The lock screen hides the content, while lights and vibration are on.
        assertEquals(Notification.VISIBILITY_PRIVATE, channel.getLockscreenVisibility());
        assertTrue(channel.shouldShowLights() && channel.shouldVibrate());

        Intent open = opens(shown);
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("push_news", false));
        assertEquals("8123", open.getStringExtra("push_id"));
        assertEquals("https://news.example/story/8123", open.getStringExtra("push_url"));
        assertEquals("r1", open.getStringExtra("rec_id"));
        // A posted message also marks the push history as unread in the app's shared preferences.
        assertTrue(app.getSharedPreferences(app.getString(R.string.sp_data), Context.MODE_PRIVATE)
                .getBoolean(app.getString(R.string.sp_is_push_history_unread), false));
    }

    @Test
    public void deeplinkWinsAMessageWithoutArticleLinkOpensTheStartAndAMissingPictureLeavesText() throws Exception {
        Notification deeplink = deliver("message", "Title", "newsid", "1", "ext1", "https://news.example/story/1",
                "ext2", "https://img.news.example/push/none.png", "rec_id", "r", "deeplink", "app://vip/1");
        // The picture cannot be fetched, so the notification carries no picture and shows the text
        // in a big-text style.
        assertNull(deeplink.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals("Title", deeplink.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(MainActivity.class.getName(), opens(deeplink).getComponent().getClassName());
        // With a deeplink, the tap passes it on and drops the article link.
        assertEquals("app://vip/1", opens(deeplink).getStringExtra("deeplink"));
        assertNull(opens(deeplink).getStringExtra("push_url"));

        // With empty ext1 and an empty deeplink there is no article to open, so the tap goes to
        // SplashActivity.
        Notification start = deliver("message", "Title", "newsid", "2", "ext1", "", "ext2", "", "rec_id", "r", "deeplink", "");
        assertEquals(SplashActivity.class.getName(), opens(start).getComponent().getClassName());
    }

    @Test
    public void incompleteMessageOrNoPermissionPostsNothing() throws Exception {
        // Without a rec_id key nothing is posted, and deliver returns null after its full wait.
        assertNull(deliver("message", "Title", "push_id", "3", "ext1", "https://news.example/story/3", "ext2", ""));
        // Once permission is denied, even a complete message posts nothing.
        shadowOf(app).denyPermissions("android.permission.POST_NOTIFICATIONS");
        assertNull(deliver("message", "Title", "push_id", "4", "ext1", "https://news.example/story/4", "ext2", "", "rec_id", "r"));
    }
}
