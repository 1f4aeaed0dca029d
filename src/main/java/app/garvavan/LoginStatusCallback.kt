/*
 * Handles a successful login reported by the web member fragment. It stores the account in
 * NewsGlobals, switches the activity to the member layout and records the page view. It then sets
 * the Firebase user ID and finally asks the activity to reload member data. Nothing happens if the
 * activity is finishing or destroyed, or if no member data came with the callback, and login
 * failures are ignored.
 */
package app.garvavan

import android.view.View
import com.google.firebase.analytics.FirebaseAnalytics
import app.analytics.AnalyticsTracker
import app.news.util.NewsGlobals
import com.galmebex.news.R
import com.galmebex.news.UdnNewsApplication
import com.galmebex.news.sub_navigate.GarvaVanActivity
import com.galmebex.tools.snslogin.member.WebMemberData
import com.galmebex.tools.snslogin.page.Fragment_WebMember

/**
 * Callback for login status changes
 */
class LoginStatusCallback(
    private val activity: GarvaVanActivity
) : Fragment_WebMember.LoginStatusListener {

    override fun onLoginSuccess(memberData: WebMemberData?) {
        // Guards against touching views or globals after the activity has started tearing down.
        if (!activity.isFinishing && !activity.isDestroyed && activity.binding != null) {
            if (memberData != null) {

                if (memberData.account != null) {
                    NewsGlobals.memberAccount = memberData.account
                }
                activity.binding.backButton.setImageResource(R.mipmap.icon_back_default)
                
                (activity.application as UdnNewsApplication)
                    .putPlaylist(activity.channelCode, NewsGlobals.allTtsItems)
                
                // Shows the member layout and hides the content view, which is the opposite of
                // what MemberLoginListener.onFinished does once the member data task completes.
                activity.binding.loadingView.visibility = View.GONE
                activity.binding.emptyView.visibility = View.GONE
                activity.binding.accountText.visibility = View.VISIBLE
                activity.binding.contentView.visibility = View.GONE
                activity.binding.memberLayout.visibility = View.VISIBLE
                
                NewsGlobals.memberAccount = memberData.account
                activity.updateMemberUi(memberData)
                activity.binding.titleText.visibility = View.GONE
                
                // Update analytics
                val account = NewsGlobals.memberAccount
                val lastCategory = NewsGlobals.lastCategoryName
                NewsGlobals.trackPageView(activity, NewsGlobals.sessionToken)
                
                val firebaseAnalytics = activity.let { FirebaseAnalytics.getInstance(it) }
                // Shares this Firebase instance with AnalyticsTracker so later events go through
                // the same object.
                AnalyticsTracker.firebaseAnalytics = firebaseAnalytics
                firebaseAnalytics?.setUserId(account)
                
                // Called last, after the UI and analytics are set up for the logged-in member.
                activity.loadWebMemberData(true)
            }
        }
    }

    /**
     * Failed logins leave the screen and globals unchanged.
     */
    override fun onLoginFailed(errorMessage: String?) {
    }
}
