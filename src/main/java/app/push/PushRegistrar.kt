/*
 * Decides, at construction, which push-registration call to make for the current FCM token, user
 * id and user status, builds its JSON body and starts it in the background. The constructor
 * compares these with the record saved under key "data" in the "data" preferences file. It then
 * sets state, pushAPI and json, or sets isSkip when no call is due. Firebase topic subscriptions
 * change along the way. The call is handed to PushRegistrationTask with this object only at the
 * end, after all fields are set.
 */
package app.push

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.PushRegistrationTask
import app.iab.TaskDispatcher
import com.google.firebase.messaging.FirebaseMessaging
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import org.json.JSONObject
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class PushRegistrar(
    val mContext: Context,
    val register_type: Int,
    val registerToken: String?,
    val instanceId: String?,
    uid: String?,
    val userStatusText: String?
) {
    companion object {
        @JvmField
        val JSON_MEDIA_TYPE: MediaType = "application/json; charset=utf-8".toMediaType()

        @JvmStatic
        fun log(str: String) {
        }
    }

    var userId: String = ""
    var deviceId: String = ""

    var json: String = ""

    var baseUrl: String = ""

    var prefs: SharedPreferences
    var editor: SharedPreferences.Editor

    var pushAPI: String? = null

    /**
     * 0 register, 1 login, 2 logout, 98 already logged in with unchanged status, 99 no token, as
     * the stateLog mapping below shows.
     */
    var state: Int
    private var stateLog: String = ""

    /**
     * After a register or logout this records whether a user id is present; it is false once login
     * is handled or not needed.
     */
    var isNeedLogIn: Boolean
    var isSkip: Boolean

    /**
     * Stays -1 when the status text does not parse; later branches read -1 as "no status".
     */
    var user_status = -1

    init {
        userId = if (uid != null) uid else ""
        deviceId = if (instanceId != null) instanceId else ""
        // register_type 1 selects one base URL; every other value selects the other.
        baseUrl = if (register_type == 1) "https://notify.example/lambda/" else "https://notify-test.example/lambda/"
        prefs = mContext.getSharedPreferences("data", Context.MODE_PRIVATE)
        editor = prefs.edit()
        state = 99
        isNeedLogIn = true
        isSkip = false

        try {
            // user_status 無法解析時不帶入 json
            var userStatusJson: String
            try {
                // parseInt throws on null or non-numeric text such as "abc"; user_status then
                // stays -1 and the field is left out of the JSON.
                user_status = Integer.parseInt(userStatusText)
                userStatusJson = ",\"user_status\":$user_status"
            } catch (e: Exception) {
                e.printStackTrace()
                userStatusJson = ""
            }
            // This default body carries the user id and status and is sent as is by the login
            // branches; a null token or instance id appears as the text null.
            json =
                "{ \"register_token\":\"$registerToken\",\"instance_id\":\"$instanceId\",\"firebase_project_id\":\"YOUR_FIREBASE_PROJECT_ID\",\"apn_token\": \"\",\"device_id\": \"${deviceId}\",\"user_id\":\"$userId\"$userStatusJson}"

            // The text "null" is handled like a missing token.
            if (registerToken != null && registerToken != "null") {
                // login or registerToken
                if (prefs.getString("data", null) != null) {
                    // getString throws when a field is absent, for example a record with no
                    // register_token, and the outer catch then skips the call.
                    val pre = JSONObject(prefs.getString("data", null)!!)

                    if (registerToken != pre.getString("register_token")) {
                        // token change
                        state = 0
                        // The token changed: it is registered again without a user id.
                        pushAPI = baseUrl + "pushTokenRegister"
                        json =
                            "{ \"register_token\":\"$registerToken\",\"instance_id\":\"$instanceId\",\"firebase_project_id\":\"YOUR_FIREBASE_PROJECT_ID\",\"apn_token\": \"\",\"device_id\": \"${deviceId}\",\"user_id\":\"\"}"
                        isNeedLogIn = userId != ""
                    } else if (registerToken == pre.getString("register_token") && userId == pre.getString("user_id")) {
                        // registered
                        isNeedLogIn = false

                        // Same token and same user: log in again only when a status parsed and
                        // either differs from the stored one or none is stored. Example: stored 1
                        // and now "2" gives state 1 and a VIP subscription.
                        if (userId != "") {
                            if (user_status != -1) {
                                if (pre.has("user_status")) {
                                    if (user_status != pre.getInt("user_status")) {
                                        state = 1
                                        pushAPI = baseUrl + "pushLogin"
                                        updateSubscriptionTopic()
                                    } else {
                                        state = 98
                                        isSkip = true // user id 已經登入相同的帳號 user status 沒有異動
                                    }
                                } else {
                                    state = 1
                                    pushAPI = baseUrl + "pushLogin"
                                    updateSubscriptionTopic()
                                }
                            } else {
                                state = 98
                                isSkip = true // userId 非空值 user status 空值時不執行
                            }

                        } else {
                            // Same token and no user: the token is registered again, with an empty
                            // user id.
                            json =
                                "{ \"register_token\":\"$registerToken\",\"instance_id\":\"$instanceId\",\"firebase_project_id\":\"YOUR_FIREBASE_PROJECT_ID\",\"apn_token\": \"\",\"device_id\": \"${deviceId}\",\"user_id\":\"\"}"
                            state = 0
                            pushAPI = baseUrl + "pushTokenRegister"
                        }

                    } else {
                        if (pre.getString("user_id") != "") { //需要登出
                            // The topic update follows the current status text, not the status in
                            // the stored record.
                            updateSubscriptionTopic()
                            state = 2
                            pushAPI = baseUrl + "pushLogOut"
                            // The logout body names the stored user, not the incoming one.
                            json =
                                "{ \"register_token\":\"$registerToken\",\"instance_id\":\"$instanceId\",\"firebase_project_id\":\"YOUR_FIREBASE_PROJECT_ID\",\"apn_token\": \"\",\"device_id\": \"$deviceId\",\"user_id\":\"${
                                    pre.getString(
                                        "user_id"
                                    )
                                }\"}"
                            isNeedLogIn = userId != ""
                        } else {
                            // Same token, no stored user and a new user id: log in with the
                            // default body built above.
                            if (userId != "") { //需要登入
                                updateSubscriptionTopic()
                                state = 1
                                pushAPI = baseUrl + "pushLogin"
                                isNeedLogIn = false
                            } else {
                                // 不需呼叫 API
                                isSkip = true
                            }
                        }
                    }


                } else {
                    // first create
                    json =
                        "{ \"register_token\":\"$registerToken\",\"instance_id\":\"$instanceId\",\"firebase_project_id\":\"YOUR_FIREBASE_PROJECT_ID\",\"apn_token\": \"\",\"device_id\": \"${deviceId}\",\"user_id\":\"\"}"
                    isNeedLogIn = userId != ""
                    state = 0
                    pushAPI = baseUrl + "pushTokenRegister"
                    // 帶入預設 topic ALL,ANDROID
                    FirebaseMessaging.getInstance().subscribeToTopic("ALL")
                        .addOnCompleteListener(TopicCompleteListener(this@PushRegistrar, 0))

                    // Tag 0 makes the listener ignore the result, while tag 3 logs it.
                    FirebaseMessaging.getInstance().subscribeToTopic("ANDROID")
                        .addOnCompleteListener(TopicCompleteListener(this@PushRegistrar, 3))
                }

            } else {
                // Without a token nothing is sent and no topics change.
                isNeedLogIn = false
                state = 99
                isSkip = true
            }

            when (state) {
                0 -> stateLog = "註冊"
                1 -> stateLog = "登入"
                2 -> stateLog = "登出"
                98 -> stateLog = "沒有呼叫 API 現在是登入中，不用重複登入"
                99 -> stateLog = "沒有呼叫 API token 是 null 時不處理"
                else -> stateLog = "未定義"
            }

            log("$stateLog json : $json")
            // IamPushService is built for the register, already-logged-in and no-token outcomes,
            // but not for login or logout.
            if (state == 0 || state == 98 || state == 99)
                IamPushService(mContext, register_type, userId)

            if (!isSkip) {
                // A fresh single-thread executor runs the task once; shutdown lets it finish and
                // then ends the thread.
                val myExecutor: ExecutorService = Executors.newSingleThreadExecutor()
                val mHandler = Handler(Looper.getMainLooper())
                myExecutor.execute(PushRegistrationTask(28, this, mHandler))
                myExecutor.shutdown()
            }

        } catch (e: Exception) {
            // Any exception inside the outer try ends up here and sets isSkip; if it comes after
            // the task has started, that task is not stopped.
            e.printStackTrace()
            isSkip = true
        }
    }

    /**
    *
    * user status "2"
    * 需要加入 topic VIP
    *
    * user status "0" or "1"
    * 需要移除 topic VIP
     */
    fun updateSubscriptionTopic() {
        // "2" subscribes to VIP, and "0" or "1" unsubscribes; other values change nothing. A null
        // status changes nothing as well.
        when (userStatusText) {

            "2" -> {
                FirebaseMessaging.getInstance().subscribeToTopic("VIP")
                    .addOnCompleteListener(
                        TopicCompleteListener(
                            this@PushRegistrar,
                            3
                        )
                    )
            }

            "0", "1" ->
                 FirebaseMessaging.getInstance().unsubscribeFromTopic("VIP")
                    .addOnCompleteListener(TopicCompleteListener(this@PushRegistrar, 1))
        }
    }
}
