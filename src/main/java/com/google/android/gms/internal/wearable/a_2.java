package com.google.android.gms.internal.wearable;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;

/**
 * Small helpers shared by the app's screens: j reads a string extra of the activity's launch
 * intent; b converts a size in the given TypedValue unit to pixels for a view, c adds an offset
 * to that and v takes it from a base; p starts a StringBuilder with the given text.
 */
public final class a_2 {

    private a_2() {
    }

    public static String j(Activity activity, String key) {
        return activity.getIntent().getExtras().getString(key);
    }

    public static float b(View view, int unit, float value) {
        return TypedValue.applyDimension(unit, value, view.getResources().getDisplayMetrics());
    }

    /** f: x * y + carry + z, the multiply-accumulate step of Helpers' 32-bit-limb arithmetic. */
    public static long f(long x, long y, long carry, long z) {
        return x * y + carry + z;
    }

    public static float c(View view, int unit, float value, float offset) {
        return b(view, unit, value) + offset;
    }

    public static float v(View view, int unit, float value, float base) {
        return base - b(view, unit, value);
    }

    public static StringBuilder p(String text) {
        return new StringBuilder(text);
    }
}
