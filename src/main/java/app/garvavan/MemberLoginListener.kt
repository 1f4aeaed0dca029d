/*
 * Chains login handling through an asynchronous member data lookup. As a ResultCallback, onResult
 * tracks the login click and then takes one of two paths. For the "iab" page type, it finishes the
 * activity with a result and relaunches GarvaVanActivity. Otherwise, it starts a
 * GetWebMemberDataTask for the stored account, with a new listener bound to the same activity.
 * When that task reports back, onFinished stores the um2 value and cookies in NewsGlobals and
 * preferences, and keeps the member data on the activity. It then shows the content view and
 * notifies the main fragment and the activity.
 */
package app.garvavan

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.View
import app.account.MemberStatusManager
import app.account.ResultCallback
import app.news.util.NewsGlobals
import com.galmebex.news.R
import com.galmebex.news.UdnNewsApplication
import com.galmebex.news.sub_navigate.GarvaVanActivity
import com.galmebex.tools.snslogin.PublicVariable
import com.galmebex.tools.snslogin.member.GetWebMemberDataTask
import com.galmebex.tools.snslogin.member.WebMemberData
import com.galmebex.tools.snslogin.sqlite.WebMemberDBHelper

/**
 * Handles the login result and the member data that is loaded after it
 */
class MemberLoginListener(
    private val activity: GarvaVanActivity
) : GetWebMemberDataTask.OnGetMemberDataListener, ResultCallback {

    /**
     * Drops statusManager, so both constructors behave the same.
     */
    constructor(statusManager: MemberStatusManager, activity: GarvaVanActivity) : this(activity)

    override fun onResult(result: String?, casId: String, email: String, isMemberLogin: Boolean, acttel: String) {
        try {
            if (isMemberLogin) {
                val clickFromListLength = PublicVariable.clickFromList.size
                
                // Uses the last entry as the click source, or an empty string when the list is
                // empty.
                val clickFrom = if (PublicVariable.clickFromList.isNotEmpty()) {
                    PublicVariable.clickFromList[clickFromListLength - 1]
                } else {
                    ""
                }
                
                activity.trackLoginClick(clickFrom, activity.iabPageType)
                // Cleared after tracking so a later login does not report the same source again.
                PublicVariable.clearClickFromList()
                
                if (activity.iabPageType == "iab") {
                    // currentWebAccount can become null when nothing is stored, while
                    // memberAccount falls back to an empty string instead.
                    activity.currentWebAccount = activity.accountSettings.getString("currentWebAccount", null)
                    NewsGlobals.memberAccount = activity.accountSettings.getString("currentWebAccount", "")
                    NewsGlobals.isLoggedIn = true
                    
                    val intent = Intent()
                    intent.putExtra("isDefaultType", activity.isDefaultSettingLayout())
                    // The result is set before finish() so the caller receives isDefaultType.
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                    
                    val bundle = Bundle()
                    // The mainPageBitmap key is added, with a null value, only when
                    // orientationLock is 1 or 2.
                    if (NewsGlobals.orientationLock == 2 || NewsGlobals.orientationLock == 1) {
                        bundle.putByteArray("mainPageBitmap", null)
                    }
                    bundle.putString("isFromIabLogin", "true")
                    
                    val newIntent = Intent(activity, GarvaVanActivity::class.java)
                    newIntent.putExtras(bundle)
                    activity.startActivityForResult(newIntent, 9999)
                    // Passing 0 for both animations turns off the transition animation for the
                    // relaunch.
                    activity.overridePendingTransition(0, 0)
                } else {
                    activity.currentWebAccount = activity.accountSettings.getString("currentWebAccount", null)
                    
                    // Cancels any lookup still running before the reference is replaced, so the
                    // field always holds the newest task.
                    activity.memberDataTask?.cancel(true)
                    activity.memberDataTask = GetWebMemberDataTask(
                        WebMemberDBHelper(activity.applicationContext),
                        activity.currentWebAccount
                    )
                    activity.memberDataTask?.setOnGetMemberDataListener(MemberLoginListener(activity))
                    // The thread pool executor lets this task run alongside other AsyncTasks
                    // instead of on the default serial queue.
                    activity.memberDataTask?.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                }
            } else {
                Log.i("LoginC03Manager", "登出！Sub_NavigateActivity MEMBER_LOGIN")
            }
        } catch (e: Throwable) {
            // Any Throwable is logged and swallowed, so the caller never sees an exception from
            // this handler.
            Log.e("LoginC03Manager", "MEMBER_LOGIN handling failed", e)
        }
    }

    override fun onFinished(f: WebMemberData?) {
        // Requires a live activity with a binding and a non-null result, otherwise the result is
        // dropped.
        if (!activity.isFinishing && !activity.isDestroyed && activity.binding != null && f != null) {
            // um2 wins when present. Cookies are scanned only when um2 is null.
            if (f.um2 != null) {
                NewsGlobals.memberUm2 = f.um2
            } else if (f.cookies != null) {
                if (f.cookies.contains(";")) {
                    // For example, "a=1;sum2=xyz;b=2" splits into "a=1", "sum2=xyz" and "b=2".
                    // Cookies without a ';' are not scanned at all.
                    val cookieParts = f.cookies.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    for (i in cookieParts.indices) {
                        // Stores the whole segment, key included (for example "sum2=xyz"). If
                        // several segments contain "sum2", the last one wins.
                        if (cookieParts[i].contains("sum2")) {
                            NewsGlobals.memberUm2 = cookieParts[i]
                        }
                    }
                }
            }
            
            // Saves the cookies under sp_memberCookie and mirrors them in NewsGlobals. apply()
            // writes to disk asynchronously.
            if (f.cookies != null) {
                val editor = activity.accountSettings.edit()
                editor.putString(activity.getString(R.string.sp_memberCookie), f.cookies)
                editor.apply()
                NewsGlobals.memberCookies = f.cookies
            }
            
            // ToolbarClickListener later reads this field to hand the data to
            // MemberSettingFragment.
            activity.memberData = f
            
            activity.binding.loadingView.visibility = View.GONE
            activity.binding.emptyView.visibility = View.GONE
            activity.binding.accountText.visibility = View.VISIBLE
            // Shows the content view and hides the member layout, which is the reverse of
            // LoginStatusCallback.onLoginSuccess.
            activity.binding.contentView.visibility = View.VISIBLE
            activity.binding.memberLayout.visibility = View.GONE
            
            activity.updateMemberUi(f)
            activity.binding.titleText.visibility = View.GONE
            
            (activity.application as UdnNewsApplication).getSettings()
            
            // Only a GarvaVanFragment currently in the main layout gets its logout entry
            // updated.
            val mainFragment = activity.supportFragmentManager.findFragmentById(R.id.sub_navigate_mainLayout)
            if (mainFragment is GarvaVanFragment) {
                mainFragment.updateLogoutEntry(true)
            }
            
            // Called after the views, globals and main fragment have been updated.
            activity.onMemberLogin(f, true)
        }
    }
}
