/*
 * Parses a comma-separated border spec such as "w:2,c:#FF0000,r:8" into a fixed width, color and
 * radius. It then draws that border on a web view as a GradientDrawable with a transparent fill
 * and a stroke. Callers check shouldAddBorderToWebView first, because adding a border replaces the
 * view's whole background, and removeBorderFromWebView clears it again. Parsing goes by position
 * only: the text before each colon is never checked.
 */
package com.cyratra.android.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.cyratra.android.TBLWebView;

public class TBLBorderStyleProperties {

    private static final String TAG = TBLBorderStyleProperties.class.getSimpleName();

    private static final String COMMA_SEPARATOR = ",";
    private static final String COLON_SEPARATOR = ":";

    private static final float DEFAULT_BORDER_RADIUS = 0.00f;
    private static final int BORDER_WIDTH_POSITION = 0;
    private static final int BORDER_COLOR_POSITION = 1;
    private static final int BORDER_RADIUS_POSITION = 2;
    private static final int DEFAULT_BORDER_WIDTH = 1;
    private static final String DEFAULT_BORDER_COLOR = "#000000";

    private final int mBorderWidth;
    private final int mBorderColor;
    private final float mBorderRadius;

    public TBLBorderStyleProperties(final int borderWidth, final int borderColor, final float borderRadius) {
        mBorderWidth = borderWidth;
        mBorderColor = borderColor;
        mBorderRadius = borderRadius;
    }

    /**
     * Returns null for null or empty input. For "w:0,c:#FF0000,r:4.5" the width 0 is raised to 1,
     * giving width 1, red and radius 4.5. Some inputs fail: fewer than three comma parts, a width
     * or radius that is not a number, or a color that Color.parseColor rejects. Any such failure
     * is caught, and the whole result falls back to width 1, black and radius 0.
     */
    public static TBLBorderStyleProperties parseBorderProperties(final String borderProperties) {
        if (TextUtils.isEmpty(borderProperties)) return null;
        int borderWidth = DEFAULT_BORDER_WIDTH;
        int borderColor;
        float borderRadius = DEFAULT_BORDER_RADIUS;
        try {
            final String[] properties = borderProperties.split(COMMA_SEPARATOR);
            final String[] widthProperties = properties[BORDER_WIDTH_POSITION].split(COLON_SEPARATOR);
            // A token without exactly one colon, such as "w" or "w:1:2", falls back to the default
            // instead of failing. A negative width passes through unchanged.
            int parsedWidth = (widthProperties.length == 2) ? Integer.parseInt(widthProperties[1]) : DEFAULT_BORDER_WIDTH;
            parsedWidth = (parsedWidth == 0) ? DEFAULT_BORDER_WIDTH : parsedWidth;
            final String[] colorProperties = properties[BORDER_COLOR_POSITION].split(COLON_SEPARATOR);
            borderColor = (colorProperties.length == 2) ? Color.parseColor(colorProperties[1]) : Color.parseColor(DEFAULT_BORDER_COLOR);
            final String[] radiusProperties = properties[BORDER_RADIUS_POSITION].split(COLON_SEPARATOR);
            borderRadius = (radiusProperties.length == 2) ? Float.parseFloat(radiusProperties[1]) : DEFAULT_BORDER_RADIUS;
            // The parsed width is only used when every property was parsed
            borderWidth = parsedWidth;
        } catch (final Exception e) {
            TBLLogger.d(TAG, "Failed to parse border properties: " + borderProperties + " " + e.getMessage());
            TBLLogger.d(TAG, "The format of the border properties should be: " +
                    "w:borderWidth,c:borderColor,r:borderRadius");
            borderColor = Color.parseColor(DEFAULT_BORDER_COLOR);
        }
        return new TBLBorderStyleProperties(borderWidth, borderColor, borderRadius);
    }

    public void addBorderToWebView(final TBLWebView webView) {
        final GradientDrawable gradientDrawable = new GradientDrawable();
        // The corner radius is set only when it is positive, so radius 0 gives square corners. The
        // transparent fill leaves only the stroke visible, and its width is taken in pixels.
        if (mBorderRadius > 0) gradientDrawable.setCornerRadius(mBorderRadius);
        gradientDrawable.setColor(Color.TRANSPARENT);
        gradientDrawable.setStroke(mBorderWidth, mBorderColor);
        webView.setBackground(gradientDrawable);
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public float getBorderRadius() {
        return mBorderRadius;
    }

    public int getBorderWidth() {
        return mBorderWidth;
    }

    public void removeBorderFromWebView(final TBLWebView webView) {
        if (webView != null) {
            webView.setBackground(null);
        }
    }

    public boolean shouldAddBorderToWebView(final TBLWebView webView) {
        // True only for a non-null view that has no background. This stops a second call from
        // replacing an existing border or background.
        return (webView != null && webView.getBackground() == null);
    }

}
