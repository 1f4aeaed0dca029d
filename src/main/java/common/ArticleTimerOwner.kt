package common

import android.content.Context
import com.galmebex.news.R
import org.json.JSONArray
import org.json.JSONException

/** The drawer's (GarvaVan) row data, kept as JSON in the app's settings. */
object ArticleTimerOwner {
    const val KEY_GARVAVAN_DATA = "garvaVan_data"

    /** The stored drawer rows; an empty list when none are stored or they do not parse. */
    @JvmStatic
    fun getGarvaVanData(context: Context): JSONArray {
        val stored = context.getSharedPreferences(context.getString(R.string.sp_data), Context.MODE_PRIVATE)
            .getString(KEY_GARVAVAN_DATA, null) ?: return JSONArray()
        return try {
            JSONArray(stored)
        } catch (e: JSONException) {
            JSONArray()
        }
    }
}
