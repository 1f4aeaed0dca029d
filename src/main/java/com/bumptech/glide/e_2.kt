package com.bumptech.glide

import android.content.Context

/**
 * The sub-type of an analytics event, which gives the category path below the section
 * (AnalyticsTracker.getCat2 to getCat4); each event sub-type of app.analytics extends it.
 */
abstract class e_2 {
    companion object {
        // The app's string preferences in "app_shared_prefs" (the stored VIP AI recommendation and
        // the article id it was last shown for): read with a default, write, remove.
        @JvmStatic
        fun w(context: Context, key: String, default: String?): String? =
            context.getSharedPreferences("app_shared_prefs", Context.MODE_PRIVATE).getString(key, default)

        @JvmStatic
        fun E(context: Context, key: String, value: String?) {
            context.getSharedPreferences("app_shared_prefs", Context.MODE_PRIVATE).edit().putString(key, value).apply()
        }

        @JvmStatic
        fun F(context: Context, key: String) {
            context.getSharedPreferences("app_shared_prefs", Context.MODE_PRIVATE).edit().remove(key).apply()
        }
    }
}
