package com.facebook.login.widget;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

/**
 * Foreground start of API 29 and later, which names the service's type.
 */
public final class ForegroundServiceStarter {
    private ForegroundServiceStarter() {
    }

    /** Puts the read-aloud service in the foreground as media playback, with notification id 3345678. */
    public static void startMediaPlayback(Service service, Notification notification) {
        service.startForeground(3345678, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
    }
}
