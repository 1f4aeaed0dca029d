/*
 * Registers a Google Play purchase with the subscription server and then refreshes the member's
 * data. cipher, purchase and callback are lateinit and must be assigned before execute.
 * doInBackground encrypts a JSON summary of the purchase, posts it with the purchase's original
 * JSON, and returns the response body only on HTTP 200. onPostExecute, on the main thread, reads a
 * status code from that body. Depending on the code it either starts GetWebMemberDataTask with a
 * CookieSyncListener or shows an error dialog.
 */
package billing.purchase

import android.content.SharedPreferences
import android.os.AsyncTask
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.k_2
import com.android.billingclient.api.Purchase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.galmebex.news.R
import com.galmebex.tools.snslogin.member.GetWebMemberDataTask
import com.galmebex.tools.snslogin.sqlite.WebMemberDBHelper
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import com.galmebex.tools.snslogin.kms.KmsManagerV2
import app.news.util.DismissListener
import app.iab.CookieSyncListener
import app.iab.SubscriptionManager
import app.news.util.StatusDialogFragment
import java.net.HttpURLConnection

class InitBuyTask : AsyncTask<Void, Void, String?>() {
    lateinit var cipher: KmsManagerV2
    lateinit var purchase: Purchase
    var customerUid: String? = null
    lateinit var callback: k_2

    override fun onPreExecute() {
        super.onPreExecute()
    }

    override fun doInBackground(vararg params: Void): String? {
        try {
            val jsonData = JSONObject()
            // 自製訂單追蹤碼 --> orderId ??
            jsonData.put("transactionId", purchase.orderId)
            jsonData.put("paymentType", "2")
            // A null customerUid leaves the key out, because org.json's put removes any mapping
            // given a null value.
            jsonData.put("customerUid", customerUid)
            jsonData.put("appId", "999")
            // 會員專用商品代碼 --> sku
            jsonData.put("subscriptionId", purchase.skus[0])

            // 加密
            val encipheredText = cipher.encryptString(jsonData.toString())

            // post data
            val postData = JSONObject()
            postData.put("data", encipheredText)
            // The encrypted summary and the unencrypted purchase JSON travel together in one body.
            postData.put("paymentData", purchase.originalJson)

            // HTTP
            val MEDIA_TYPE = "application/json; charset=utf-8".toMediaTypeOrNull()
            // HTTP REQUEST
            val request: Request = Request.Builder()
                .url("https://subscription-api.example/v1/InitBuy/")
                .post(postData.toString().toRequestBody(MEDIA_TYPE))
                .build()
            // HTTP RESPONSE
            val call = OkHttpClient().newCall(request)
            // Runs the call synchronously on the background thread through the Firebase
            // Performance wrapper, which records the request's network metrics.
            val response: Response = FirebasePerfOkHttpClient.execute(call)
            if (response.code == HttpURLConnection.HTTP_OK) {
                if (response.body != null) {
                    // string() reads the whole body and closes it.
                    val str = response.body!!.string()
                    return str
                } else {
                    return null
                }
            } else {
                val i = response.code
                // Non-200 responses are closed here and yield null, so onPostExecute does nothing.
                response.close()
                return null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure, including encryption or network errors, ends as null with no dialog
            // shown.
            return null
        }
    }

    override fun onPostExecute(result: String?) {
        super.onPostExecute(result)
        if (result != null) {
            // Only JSONException is caught below; the casts of the callback's values are not
            // covered by that handler.
            val callback = this.callback
            val subscriptionManager: SubscriptionManager =
                (callback.e as Pair<*, *>).second as SubscriptionManager
            try {
                // 該用戶是否已訂閱
                val status = JSONObject(result).getJSONObject("payload").getJSONObject("payload")
                    .getJSONObject("respData").getInt("status")

                when (status) {
                    HttpURLConnection.HTTP_OK, 2002, 2007 -> {
                        // 刷新
                        val callbackPurchase = callback.b_3 as Purchase
                        val uid = callback.c as String?
                        val sharedPreferences = callback.d as SharedPreferences
                        // Without a uid there is neither a refresh nor an error dialog.
                        if (uid != null) {
                            val helper = WebMemberDBHelper(subscriptionManager.activity)
                            val task = GetWebMemberDataTask(helper, uid)
                            task.setOnGetMemberDataListener(
                                CookieSyncListener(subscriptionManager, sharedPreferences, callbackPurchase)
                            )
                            // The thread-pool executor lets this task run alongside other
                            // AsyncTasks instead of queuing behind them on the default serial
                            // executor.
                            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                        }
                    }

                    else -> {
                        val activity = subscriptionManager.activity
                        val d =
                            StatusDialogFragment.newInstance(
                                R.mipmap.icon_alert,
                                activity.getString(R.string.subscription_error)
                            )
                        subscriptionManager.alertDialog = d
                        d.show(
                            (activity as AppCompatActivity).supportFragmentManager,
                            "Dialog"
                        )
                        // The listener is attached after show through the stored dialog. It is
                        // empty, so closing it triggers nothing further.
                        subscriptionManager.alertDialog!!.dismissListener =
                            DismissListener {}
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
}
