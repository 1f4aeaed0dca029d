// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). No recommendation service exists here, so units load nothing;
// here: blurs and tints a screenshot.
package com.cyratra.android.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class TBLBitmapUtil {
    private TBLBitmapUtil() {}

    /**
     * Cuts topCut pixels off the top and bottomCut off the bottom, scales by scale and box-blurs with
     * the radius (a horizontal and a vertical pass). Null when nothing is left to blur.
     */
    public static Bitmap applyStackBlur(Bitmap source, float scale, int radius, float topCut, int bottomCut) {
        int top = (int) topCut, h = source.getHeight() - top - bottomCut;
        if (h <= 0 || source.getWidth() <= 0) return null;
        int w = Math.max(1, Math.round(source.getWidth() * scale));
        int sh = Math.max(1, Math.round(h * scale));
        Bitmap cut = Bitmap.createBitmap(source, 0, top, source.getWidth(), h);
        Bitmap out = Bitmap.createScaledBitmap(cut, w, sh, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] px = new int[w * sh];
        out.getPixels(px, 0, w, 0, 0, w, sh);
        blur(px, w, sh, radius, 1, w);
        blur(px, sh, w, radius, w, 1);
        out.setPixels(px, 0, w, 0, 0, w, sh);
        return out;
    }

    /** Box blur along lines of length len (step apart), lineCount lines (lineStep apart). */
    private static void blur(int[] px, int len, int lineCount, int r, int step, int lineStep) {
        int[] line = new int[len];
        for (int l = 0; l < lineCount; l++) {
            int base = l * lineStep;
            for (int i = 0; i < len; i++) line[i] = px[base + i * step];
            for (int i = 0; i < len; i++) {
                int a = 0, rr = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++, n++) {
                    int c = line[k];
                    a += c >>> 24; rr += (c >> 16) & 255; g += (c >> 8) & 255; b += c & 255;
                }
                px[base + i * step] = (a / n) << 24 | (rr / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    /** The bitmap with the color drawn over it. */
    public static Bitmap applyColorOverlay(Bitmap source, int color) {
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(out).drawColor(color);
        return out;
    }
}
