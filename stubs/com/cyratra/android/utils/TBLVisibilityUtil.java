// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). No recommendation service exists here, so units load nothing;
// here: CSS pixel conversions.
package com.cyratra.android.utils;

import android.content.res.Resources;

public final class TBLVisibilityUtil {
    private TBLVisibilityUtil() {}

    public static int convertCssPixelToPixel(int cssPixels) {
        return Math.round(cssPixels * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int convertToCssPixel(int pixels) {
        return Math.round(pixels / Resources.getSystem().getDisplayMetrics().density);
    }
}
