/*
 * Polls a live-stream index endpoint about every ten minutes for as long as the calling coroutine
 * stays active. It notifies the registered listeners when the id of the first live entry changes,
 * or when the list becomes empty. It keeps no state of its own: the HTTP client, the last seen id
 * and the listener set all live in LiveStatusObserver, which also launches and cancels the job
 * that runs this loop.
 */
package app.account

import app.account.LiveStatusObserver.httpClient
import app.account.LiveStatusObserver.lastLiveId
import app.account.LiveStatusObserver.listeners
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import okhttp3.Request
import org.json.JSONObject
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration.Companion.minutes

class LivePollTask() {
    suspend fun run() {
        val client = httpClient
        val url = "https://video.news.example/api-cowork/index-live"
        // Cancelling the job ends the loop either at this check or, more often, by making the
        // delay below throw.
        while (coroutineContext.isActive) {
            try {
                val req = Request.Builder().url(url).build()
                // Use execute and .use() to close the response
                FirebasePerfOkHttpClient.execute(client.newCall(req)).use { resp ->
                    if (resp.isSuccessful) {
                        resp.body?.string()?.let { bodyText ->
                            val json = JSONObject(bodyText)
                            if (json.has("list") && json.getJSONArray("list").length() > 0) {
                                val first = json.getJSONArray("list").getJSONObject(0)
                                // An entry without an id yields "", which still counts as a change
                                // from any other stored id. Example: with "A" stored and first id
                                // "B", the stored id becomes "B" and listeners fire once; a later
                                // poll returning "B" fires nothing.
                                val liveId = first.optString("id", "")
                                if (liveId != lastLiveId) {
                                    lastLiveId = liveId
                                    for (f in listeners) {
                                        val fragment = f.fragment
                                        // Listeners whose fragment is detached or has no activity
                                        // are skipped. The callback is posted to the UI thread
                                        // because this loop runs on an IO dispatcher.
                                        if (fragment.isAdded && fragment.activity != null) {
                                            fragment.activity?.runOnUiThread { f.onLiveStatusChanged() }
                                        }
                                    }
                                }
                            } else if (lastLiveId != "") {
                                lastLiveId = ""
                                for (f in listeners) {
                                    val fragment = f.fragment
                                    if (fragment.isAdded && fragment.activity != null) {
                                        fragment.activity?.runOnUiThread { f.onLiveStatusChanged() }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any request, parse or listener failure is only logged, and the loop still waits
                // and polls again. A non-success response or a null body likewise changes nothing.
                e.printStackTrace()
            }
            delay(10.minutes)
        }
    }
}
