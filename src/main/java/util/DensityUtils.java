package util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts a dimension in a TypedValue unit (1: dp, 2: sp, ...) to pixels of the context's screen.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static float toPixels(Context context, int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }
}
