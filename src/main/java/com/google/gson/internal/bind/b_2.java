package com.google.gson.internal.bind;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;

/**
 * Calls of API 26 that the read-aloud player makes only on API 26 and later.
 */
public final class b_2 {
    private b_2() {
    }

    /** Starts the player service as a foreground service. */
    public static void A(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    /** The player's channel plays no sound when its notification is posted or updated. */
    public static void z(NotificationChannel channel) {
        channel.setSound(null, null);
    }
}
