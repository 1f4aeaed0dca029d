package com.google.gson.internal.bind;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;

/**
 * Calls of API 26 that the read-aloud player makes only on API 26 and later.
 */
public final class Api26Calls {
    private Api26Calls() {
    }

    /** Starts the player service as a foreground service. */
    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    /** The player's channel plays no sound when its notification is posted or updated. */
    public static void silence(NotificationChannel channel) {
        channel.setSound(null, null);
    }
}
