/*
 * Fetches a JSON array over HTTP on a background thread, reports each stage to the callback as
 * status strings, and caches a non-empty array as text in PageEndPushHelper's preferences under
 * the key "data". The callback must be set before execute(), because onPreExecute uses it first.
 */
package app.feed

import android.os.AsyncTask
import app.netcore.PageEndPushHelper
import app.sdk.SdkHandler
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray

/**
 * 取得 push status 並緩存
 */
class PageEndPushTask : AsyncTask<Void?, Void?, JSONArray?>() {
    lateinit var callback: SdkHandler

    override fun onPreExecute() {
        super.onPreExecute()
        callback.onResult(this, "onPageEndPush preExecute")
    }

    protected override fun doInBackground(vararg params: Void?): JSONArray? {
        var okHttpClient = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .build()
        val request = Request.Builder()
            .url("https://mapi.news.example/datafeed/news/PageEndPushStatus.json")
            .build()
        // Any failure, such as a network error, a missing body or a body that is not a JSON array,
        // yields null, which onPostExecute reports as a failure message.
        return try {
            val response: Response = okHttpClient.newCall(request).execute()
            val result: String = response.body!!.string()
            JSONArray(result)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun onPostExecute(jsonArray: JSONArray?) {
        super.onPostExecute(jsonArray)
        // 成功緩存資料
        if (jsonArray != null) {
            callback.onResult(this, "onPageEndPush encoder")
            callback.onResult(this, jsonArray)
            try {
                if (jsonArray.length() > 0) {
                    val content: String = jsonArray.toString()
                    // The safe calls skip caching without an error when PageEndPushHelper.prefs is
                    // null.
                    PageEndPushHelper.prefs?.edit()?.putString("data", content)?.apply()
                }
                callback.onResult(this, "onPageEndPush finished")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            callback.onResult(this, "onPageEndPush cant prefs")
        }
    }
}
