/*
 * Clears the stored off-mobile usage dates, then runs an authentication request on the IO
 * dispatcher and waits for its response text. When the response reports success and holds a
 * subscriber number without asterisks, the number and a verification timestamp go into the shared
 * Hami preferences and the manager checks its permission alert. On any other response nothing is
 * stored.
 */
package app.dialog

import android.util.Log
import app.news.util.HamiMemberManager
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONArray

class HamiAuthCoroutine(private val manager: HamiMemberManager) {
    suspend fun run(scope: CoroutineScope) {
        // Dates recorded while the app was used off the mobile network
        val cs_datelist = JSONArray(HamiMemberManager.hamiPrefs?.getString("nonMobileUsageRecord", "[]"))

        if (cs_datelist.length() != 0) {
            // One send job is launched on GlobalScope for each recorded date, and run does not
            // wait for these jobs; the stored list is reset to "[]" right after they are launched.
            repeat(cs_datelist.length()) {
                GlobalScope.launch(Dispatchers.IO) {
                    sendNonMobileRecord(manager)
                }
            }

            if (cs_datelist.length() > 0) {
                HamiMemberManager.hamiEditor?.putString("nonMobileUsageRecord", "[]")
                HamiMemberManager.hamiEditor?.apply()
            }
        }
        // The call is a child of the caller's scope, and await suspends run until the response
        // text is ready.
        val authResultDeferred = scope.async(Dispatchers.IO) { fetchAuthResult(manager) }
        val cs_result = authResultDeferred.await()

        // A response that starts with "Error" or equals "Timeout" counts as a failure and gives an
        // empty sub.
        val sub = if (!cs_result.startsWith("Error") && cs_result != "Timeout") {
            try {
                var subString = ""
                // The non-greedy patterns take the first matching element. For example,
                // "<result>success</result><subNo>12345</subNo>" gives "12345", while a masked
                // "12**5" or any result other than success leaves the string empty.
                val m1 = Regex("<result>(.*?)</result>").find(cs_result)

                if (m1 != null && m1.groupValues[1] == "success") {
                    val m2 = Regex("<subNo>(.*?)</subNo>").find(cs_result)
                    if (m2 != null && !m2.groupValues[1].contains("*")) {
                        subString = m2.groupValues[1]
                    }
                }
                subString
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        } else {
            // 驗證身分 失敗
            Log.d("HamiManager", "v4.25.0 HamiManager checkHamiAuthCS 驗證身分 失敗")
            ""
        }

        // An empty sub means the number could not be confirmed, so the values stored earlier stay
        // unchanged.
        if (sub == "" || sub.contains("*")) {
            Log.d("HamiManager", "v4.25.0 HamiManager handleRemoteConfig: 繼續使用 APP =====================================")
        } else {
            HamiMemberManager.hamiEditor?.let {
                // NetworkAuthChecker reads this timestamp back through isDateBeforeToday to decide
                // when to verify again.
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val currentDate = sdf.format(Calendar.getInstance().time)
                it.putString("subNo", sub)
                it.apply()
                it.putString("subNo_verify_date", currentDate)
                it.apply()
            }

            manager.checkPermissionAlert()
        }
    }

    private suspend fun sendNonMobileRecord(manager: HamiMemberManager) {
    }

    private suspend fun fetchAuthResult(manager: HamiMemberManager): String {
        return ""
    }
}
