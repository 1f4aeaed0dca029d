/*
 * Decides on each check whether to run HamiAuthCoroutine. With no stored subscriber number it
 * verifies at once. Once the stored verification date is before today, it re-verifies on mobile
 * data. On Wi-Fi it only appends a timestamp to nonMobileUsageRecord, and the coroutine later
 * sends and clears that list. runBlocking makes the calling thread wait until verification
 * finishes, and every exception is printed and swallowed.
 */
package app.dialog

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import app.news.util.HamiMemberManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects
import kotlinx.coroutines.runBlocking
import org.json.JSONArray

class NetworkAuthChecker(private val manager: HamiMemberManager) {
    /**
     * The context is taken from the manager once, at construction, and used for the network-type
     * checks.
     */
    val context: Context = manager.context

    suspend fun checkAuth() {
        try {
            // No subscriber number stored yet: verify right away
            if (HamiMemberManager.hamiPrefs?.getString("subNo", "").equals("", false)) {
                // runBlocking passes its own scope to run, so the async fetch inside is its child
                // and the block returns only after the fetch and the preference writes finish.
                runBlocking {
                    HamiAuthCoroutine(manager).run(this)
                }
            } else {
                val cs_date = HamiMemberManager.hamiPrefs?.getString("subNo_verify_date", "")

                if (cs_date != null) {
                    if (cs_date != "") {
                        // A verification from today skips all network checks. Only a date from an
                        // earlier day leads on to re-verifying or recording usage.
                        if (HamiMemberManager.isDateBeforeToday(cs_date)) {
                            if (isMobileNetwork(context)) {    //手機 data
                                runBlocking {
                                    HamiAuthCoroutine(manager).run(this)
                                }
                            } else if (isWifiNetwork(context)) {
                                val cs_datelist =
                                    JSONArray(
                                        HamiMemberManager.hamiPrefs?.getString(
                                            "nonMobileUsageRecord",
                                            "[]"
                                        )
                                    )
                                // Record non-mobile usage at most once per day
                                if (cs_datelist.length() == 0 || (cs_datelist.length() > 0 && HamiMemberManager.isDateBeforeToday(
                                        cs_datelist.get(
                                            cs_datelist.length() - 1
                                        ).toString()
                                    ))
                                ) {
                                    // Appending uses the same pattern as subNo_verify_date so that
                                    // isDateBeforeToday can parse the last entry on later checks.
                                    // An empty list, or one whose last entry is from an earlier
                                    // day, gains one entry. A second Wi-Fi check on the same day
                                    // goes to the else branch and adds nothing.
                                    cs_datelist.put(
                                        SimpleDateFormat(
                                            "yyyy-MM-dd HH:mm:ss",
                                            Locale.getDefault()
                                        ).format(Date())
                                    )
                                    HamiMemberManager.hamiEditor?.putString(
                                        "nonMobileUsageRecord",
                                        cs_datelist.toString()
                                    )
                                    HamiMemberManager.hamiEditor?.apply()
                                } else {
                                    Objects.toString(cs_datelist.get(cs_datelist.length() - 1))
                                    HamiMemberManager.isDateBeforeToday(cs_datelist.get(cs_datelist.length() - 1).toString())
                                }
                                Log.d("HamiManager", "v4.25.0 HamiManager handleRemoteConfig: 繼續使用 APP =====================================")
                            } else {
                                // Neither mobile data nor Wi-Fi is active, so nothing is verified
                                // or recorded.
                                Log.d("HamiManager", "v4.25.0 HamiManager handleRemoteConfig: 不應該看到這個 ############################")
                            }
                        } else {
                            Log.d("HamiManager", "v4.25.0 HamiManager handleRemoteConfig: 繼續使用 APP =====================================")
                        }
                    } else {
                        // A stored subscriber number with an empty verification date never
                        // triggers re-verification here.
                        Log.d("HamiManager", "v4.25.0 HamiManager handleRemoteConfig: 不應該看到這個 ############################")
                    }
                } else {
                    println("Date not found.")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // True when the active network is mobile data
    private fun isMobileNetwork(context: Context): Boolean {
        // Returns false when the connectivity service is missing, when there is no active network,
        // when the network is of another type, or when the lookup throws.
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val networkInfo = connectivityManager?.activeNetworkInfo ?: return false
            if (networkInfo.type != ConnectivityManager.TYPE_MOBILE) return false
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    // True when the active network is Wi-Fi
    private fun isWifiNetwork(context: Context): Boolean {
        // Follows the same rules as isMobileNetwork, but tests for the Wi-Fi type instead.
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val networkInfo = connectivityManager?.activeNetworkInfo ?: return false
            if (networkInfo.type != ConnectivityManager.TYPE_WIFI) return false
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }
}
