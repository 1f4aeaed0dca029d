package com.bumptech.glide;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The program's screen helpers (a program class in Glide's package, not part of Glide).
 */
public final class ScreenSizes {

    private ScreenSizes() {
    }

    /**
     * The screen class the VIP list layouts switch on: 0/1 large tablet (landscape/portrait),
     * 2/3 tablet (landscape/portrait), 4 phone landscape, 5 phone portrait. Values 0-4 take the
     * tablet-or-landscape layouts.
     */
    public static int screenClass(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        boolean landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        int smallestWidth = configuration.smallestScreenWidthDp;
        if (smallestWidth >= 720) {
            return landscape ? 0 : 1;
        }
        if (smallestWidth >= 600) {
            return landscape ? 2 : 3;
        }
        return landscape ? 4 : 5;
    }

    /**
     * Whether the screen is a tablet's (screen classes 0-3 of screenClass): the lead reader then gives the
     * author a larger photo and row.
     */
    public static boolean isTablet(Context context) {
        return screenClass(context) < 4;
    }
}
