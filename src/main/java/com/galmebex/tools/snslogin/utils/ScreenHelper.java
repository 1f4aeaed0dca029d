package com.galmebex.tools.snslogin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps, for the member pages, whether they lay out for a tablet ("table") and the colour the host
 * app gives its in-app browser. Both last until set again.
 */
public class ScreenHelper {

    private static final String PREFS = "snslogin_screen";
    private static final String KEY_TABLE = "isTable";
    private static final String KEY_BROWSER_COLOR = "browserColor";

    /**
     * The over type the host apps pass: decide by the screen, as with no type.
     */
    public static final int TABLE_BY_SCREEN = 1012;

    /**
     * A screen whose smaller side is at least 600dp is a tablet.
     */
    public static void initTableStatus(Activity activity) {
        boolean table = activity.getResources().getConfiguration().smallestScreenWidthDp >= 600;
        prefs(activity).edit().putBoolean(KEY_TABLE, table).apply();
    }

    /**
     * TABLE_BY_SCREEN decides by the screen; any other type lays out for a phone.
     */
    public static void initTableStatus(Activity activity, int type) {
        if (type == TABLE_BY_SCREEN) {
            initTableStatus(activity);
        } else {
            prefs(activity).edit().putBoolean(KEY_TABLE, false).apply();
        }
    }

    public static boolean isTableStatus(Context context) {
        return prefs(context).getBoolean(KEY_TABLE, false);
    }

    public static void setBrowserColor(Context context, int color) {
        prefs(context).edit().putInt(KEY_BROWSER_COLOR, color).apply();
    }

    /**
     * 0 when the host app gave no colour.
     */
    public static int getBrowserColor(Context context) {
        return prefs(context).getInt(KEY_BROWSER_COLOR, 0);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
