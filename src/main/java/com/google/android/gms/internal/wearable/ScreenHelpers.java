package com.google.android.gms.internal.wearable;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;

/**
 * Small helpers shared by the app's screens: getStringExtra reads a string extra of the
 * activity's launch intent; toPixels converts a size in the given TypedValue unit to pixels for a
 * view, toPixelsPlus adds an offset to that and baseMinusPixels takes it from a base;
 * newStringBuilder starts a StringBuilder with the given text.
 */
public final class ScreenHelpers {

    private ScreenHelpers() {
    }

    public static String getStringExtra(Activity activity, String key) {
        return activity.getIntent().getExtras().getString(key);
    }

    public static float toPixels(View view, int unit, float value) {
        return TypedValue.applyDimension(unit, value, view.getResources().getDisplayMetrics());
    }

    /** x * y + carry + z, the multiply-accumulate step of Helpers' 32-bit-limb arithmetic. */
    public static long multiplyAdd(long x, long y, long carry, long z) {
        return x * y + carry + z;
    }

    public static float toPixelsPlus(View view, int unit, float value, float offset) {
        return toPixels(view, unit, value) + offset;
    }

    public static float baseMinusPixels(View view, int unit, float value, float base) {
        return base - toPixels(view, unit, value);
    }

    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder(text);
    }
}
