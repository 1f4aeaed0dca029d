/*
 * Static helpers that create a NotificationChannel, set its lights, vibration and lock-screen
 * visibility, and return fixed Instant bounds. NotificationChannel needs API level 26 or later.
 */
package app.datetime;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import java.time.Instant;

public abstract class NotificationHelper {

    /**
     * Private visibility shows the notification on a secure lock screen but hides its sensitive
     * content.
     */
    public static void setLockscreenPrivate(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
    }

    public static NotificationChannel createNewsChannel() {
        return new NotificationChannel("udnNews_channel", "推播通知", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void enableLights(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static boolean isAfterEpoch(Instant instant) {
        // The comparison is strict, so Instant.EPOCH itself returns false.
        return instant.isAfter(Instant.EPOCH);
    }

    public static Instant minimumTimestamp() {
        // With a nanosecond part of 999999999, this bound falls on the last nanosecond of its
        // second.
        return Instant.ofEpochSecond(-3217862419201L, 999999999);
    }

    public static void enableVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static Instant maximumTimestamp() {
        return Instant.ofEpochSecond(3093527980800L, 0);
    }

}
