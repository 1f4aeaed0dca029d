/*
 * Uploads a reading-achievement JSON object to a collector service, then shows achievement dialogs
 * from data cached in the VipAchievementManager preferences. doInBackground posts the object with
 * the member cookie and a Basic authorization header, and onPostExecute hands the result to
 * mainAsyncTask. mainAsyncTask reads the cache, checks the overall state and then the
 * behaviorAchieve entries. Shown dialogs are recorded under per-account preference keys built from
 * NewsGlobals.memberAccount, so repeat showings are limited by day or for good.
 */
package app.feed

import android.content.Context
import android.os.AsyncTask
import android.util.Base64
import app.account.BadgeClickListener
import app.account.ReadingHistoryReporter
import app.common.AdapterHolder
import app.news.util.NewsGlobals
import app.util2.SharedHelper
import com.galmebex.tools.snslogin.view.ClickActionListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

class VipAchievementTask : AsyncTask<Void?, Void?, Boolean>() {
    /**
     * The body to upload; when null nothing is sent and the task yields false.
     */
    var achievement: JSONObject? = null
    /**
     * Must be set before execute(); its memberListener is the ReadingHistoryReporter.
     */
    lateinit var manager: AdapterHolder

    override fun onPreExecute() {
        super.onPreExecute()
    }

    override fun doInBackground(vararg params: Void?): Boolean {
        if (achievement != null) {
            try {
                val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
                val body = RequestBody.create(JSON, achievement.toString())

                val ID = "YOUR_ID"
                val PW = "YOUR_PASSWORD"
                val api = "https://dc-vip.news.example/SRRCMobileCollector/readRecords"

                val credential = ID + ":" + PW
                // Credentials are joined as id:password and Base64 encoded without line breaks, as
                // Basic authentication expects.
                val authorization = "Basic " + Base64.encodeToString(credential.toByteArray(), Base64.NO_WRAP)

                val request = Request.Builder()
                    .url(api)
                    .post(body)
                    .addHeader("Cookie", NewsGlobals.memberCookies)
                    .addHeader("Authorization", authorization)
                    .build()

                val response = OkHttpClient().newCall(request).execute()
                // Only 201 with a body counts as success; any other code closes the response and
                // falls through to false.
                if (response.code == 201) {
                    if (response.body != null) {
                        response.body!!.string()
                        response.code
                        response.code
                        return true
                    }
                } else {
                    response.code
                    response.code
                    response.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)
        mainAsyncTask(result)
    }

    private fun mainAsyncTask(result: Boolean?) {
        // doInBackground never returns null, so the dialog checks run after both a successful and
        // a failed upload.
        if (result != null) {
            // The cast runs outside the try, so a wrong memberListener type throws uncaught.
            val activity = (manager.memberListener as ReadingHistoryReporter).context
            try {
                val preferences = activity.getSharedPreferences("VipAchievementManager", Context.MODE_PRIVATE)
                val jsonData = preferences.getString("vip_achievement_data", "")

                // 檢查資料是否為空
                if (jsonData != null && jsonData != "") {
                    println("VIPAchievement Data: $jsonData")
                    val dataObject = JSONObject(jsonData)

                    // 檢查state
                    val nowDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

                    // The date key is per account, so another member logging in on the same device
                    // gets their own daily check.
                    val checkBehaviorAchieveKey = "vip_achievement_check_state_date_" + NewsGlobals.memberAccount
                    val lastCheckBehaviorAchieveDate = preferences.getString(checkBehaviorAchieveKey, "")

                    // The state dialog is considered at most once per day per account: the stored
                    // date must differ from today's yyyy-MM-dd string, and state must be 1, 2 or
                    // 3.
                    if ((lastCheckBehaviorAchieveDate == null || lastCheckBehaviorAchieveDate != nowDate) && dataObject.has("state") &&
                            (dataObject.getString("state") == "1" || dataObject.getString("state") == "2" || dataObject.getString("state") == "3")) {

                        // Example: state 2 for account abc checks
                        // vip_achievement_check_state_2_abc; a missing key counts as still
                        // unlocked because the default is true.
                        val unlockKey = "vip_achievement_check_state_" + dataObject.getString("state") + "_" + NewsGlobals.memberAccount
                        val unlockValue = preferences.getBoolean(unlockKey, true)
                        if (unlockValue) {
                            val dateEditor = preferences.edit()
                            // Today's date is saved only when the dialog is about to be shown, so
                            // a locked state does not stamp the date.
                            if (dateEditor != null) dateEditor.putString(checkBehaviorAchieveKey, nowDate).apply()

                            // States 1 and 2 are locked after their first showing, so they appear
                            // once per account; state 3 stays unlocked and is limited only by the
                            // daily date.
                            if (dataObject.getString("state") == "1" || dataObject.getString("state") == "2") {
                                val unlockEditor = preferences.edit()
                                if (unlockEditor != null) unlockEditor.putBoolean(unlockKey, false).apply()
                            }

                            val sharedHelper = SharedHelper(activity, 5)
                            sharedHelper.showAchievementDialog(activity, dataObject.getString("state"), BadgeClickListener(manager.memberListener as ReadingHistoryReporter, 0), ClickActionListener(1))
                        }
                    }

                    // 檢查behaviorAchieve
                    if (dataObject.has("behaviorAchieve") && dataObject.getJSONArray("behaviorAchieve").length() > 0) {
                        val jsonArray = dataObject.getJSONArray("behaviorAchieve")
                        for (i in 0 until jsonArray.length()) {
                            val jsonObject = jsonArray.getJSONObject(i)
                            if (jsonObject.has("cate_id")) {
                                val cateID = jsonObject.getString("cate_id")
                                val checkAchievementKey = "vip_achievement_check_behaviorAchieve_date_" + cateID + "_" + NewsGlobals.memberAccount
                                val lastCheckAchievementDate = preferences.getString(checkAchievementKey, "")
                                val isCheck = lastCheckAchievementDate != null && lastCheckAchievementDate == nowDate

                                val checkJsonObjectKey = "vip_achievement_check_behaviorAchieve_date_" + cateID + "_str_" + NewsGlobals.memberAccount
                                val lastJsonObjectStrData = preferences.getString(checkJsonObjectKey, "")
                                val nowJsonObjectStrData = jsonObject.toString()
                                var jsonObjectStrData = false

                                if (lastJsonObjectStrData != null && lastJsonObjectStrData.length != 0) {
                                    if (nowJsonObjectStrData == lastJsonObjectStrData) {
                                        jsonObjectStrData = true
                                    }
                                }

                                // Only an entry whose cate_id equals the read article's category
                                // (manager.memberData) shows a dialog,
                                // with no date check.
                                if (cateID == manager.memberData) {
                                    // Records today's date and the entry's JSON text for this
                                    // category before showing the dialog.
                                    val editor = preferences.edit()
                                    if (editor != null) editor.putString(checkAchievementKey, nowDate).apply()

                                    val jsonObjectEditor = preferences.edit()
                                    if (jsonObjectEditor != null) jsonObjectEditor.putString(checkJsonObjectKey, nowJsonObjectStrData).apply()

                                    val sharedHelper = SharedHelper(activity, 5)
                                    sharedHelper.showAchievementJsonDialog(activity, jsonObject, BadgeClickListener(manager.memberListener as ReadingHistoryReporter, 1), ClickActionListener(1))

                                    // Stops at the first match, so at most one behavior dialog is
                                    // shown per run.
                                    break
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Malformed cached JSON ends the remaining checks here instead of propagating.
                e.printStackTrace()
            }
        }
    }
}
