// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). No recommendation service exists here, so units load nothing;
// here: the SDK's log.
package com.cyratra.android.utils;

import android.util.Log;

public final class TBLLogger {
    private TBLLogger() {}

    public static void d(String tag, String message) { Log.d(tag, String.valueOf(message)); }

    public static void w(String tag, String message) { Log.w(tag, String.valueOf(message)); }

    public static void e(String tag, String message) { Log.e(tag, String.valueOf(message)); }
}
