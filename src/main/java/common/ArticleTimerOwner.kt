package common

import android.content.Context
import com.galmebex.news.R
import org.json.JSONArray
import org.json.JSONException

/** The drawer's (GarvaVan) row data, shipped with the app as res/raw/garvavan_data.json. */
object ArticleTimerOwner {

    /** The drawer rows; an empty list when they can't be read or don't parse. */
    @JvmStatic
    fun getGarvaVanData(context: Context): JSONArray {
        return try {
            JSONArray(context.resources.openRawResource(R.raw.garvavan_data).bufferedReader().use { it.readText() })
        } catch (e: JSONException) {
            JSONArray()
        }
    }
}
