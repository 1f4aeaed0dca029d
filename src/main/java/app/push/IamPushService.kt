/*
 * Sets up a POST request to a message-code endpoint from the server selector and member id when
 * the object is built. Unless the id is empty, it then runs an IamTaskRunner of type 0 on a
 * one-thread executor, passing itself and a main-looper Handler, so the network call runs off the
 * main thread and the Firebase result is applied back on it. An empty id instead clears the
 * Firebase msg_code user property and marks the service disabled.
 */
package app.push

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.firebase.analytics.FirebaseAnalytics
import okhttp3.MediaType.Companion.toMediaType
import org.json.JSONObject
import java.util.concurrent.Executors

class IamPushService(val mContext: Context, server: Int, memberId: String?) {

    var apiUrl: String? = null
    var requestJson: String? = null
    var disabled = false

    companion object {
        val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()

        fun log(str: String) {
            // Intentionally a no-op.
        }
    }

    init {
        val testUrl = "https://pushtest.example/api/"
        val prodUrl = "https://push.example/api/"

        try {
            // Only 1 selects the production base; 0 and every other value fall back to the test
            // base, so server 2 gives the test URL.
            val baseUrl = if (server == 0) testUrl else { when (server) { 1 -> prodUrl; else -> testUrl } }
            apiUrl = "${baseUrl}get_msgcode"

            log("IAM domain $apiUrl")
            // A null memberId becomes the text "null" through toString, and quote escapes it, so
            // the body is still valid JSON.
            requestJson = "{ \"firebase_project_id\":\"YOUR_FIREBASE_PROJECT_ID\",\"member_id\":" + JSONObject.quote(memberId.toString()) + "}"
            log("IAM json : $requestJson")

            // A null memberId does not equal "", so it is not disabled and its request is still
            // sent.
            if (memberId.equals("", false)) {
                val firebaseAnalytics = FirebaseAnalytics.getInstance(mContext)
                firebaseAnalytics.setUserProperty("msg_code", null)
                disabled = true
            }

            if (!disabled) {
                val executor = Executors.newSingleThreadExecutor()
                val handler = Handler(Looper.getMainLooper())
                executor.execute(IamTaskRunner(0, this, handler))
                // shutdown still lets the queued task run; it only stops the executor from
                // accepting more work.
                executor.shutdown()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            disabled = true
        }
    }
}
