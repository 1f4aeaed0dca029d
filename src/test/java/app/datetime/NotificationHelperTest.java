package app.datetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationHelperTest {

    @Test
    public void newsChannelIsRegisteredWithItsSettings() {
        NotificationChannel channel = NotificationHelper.createNewsChannel();
        NotificationHelper.setLockscreenPrivate(channel);
        NotificationHelper.enableLights(channel);
        NotificationManager manager = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);

        NotificationChannel stored = manager.getNotificationChannel("udnNews_channel");
        assertEquals(Notification.VISIBILITY_PRIVATE, stored.getLockscreenVisibility());
        assertTrue(stored.shouldShowLights());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, stored.getImportance());
    }
}
