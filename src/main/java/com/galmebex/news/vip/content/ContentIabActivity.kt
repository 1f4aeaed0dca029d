/*
 * Hosts the subscription purchase screen. onCreate shares this activity with IabFragment through
 * static fields, then adds the fragment with a slide-in animation. openMemberList logs a login
 * screen view, moves NewsGlobals.entrancePage to the login page and starts MemberListActivity for
 * a result. That reply arrives in onActivityResult, where a MemberStatusManager checks login
 * status and passes outcomes to a DispatchCallback. finishWithLoginResult resets the entrance page
 * and returns isLogin to the caller before finishing.
 */
package com.galmebex.news.vip.content

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import app.account.MemberStatusManager
import app.ads.DispatchCallback
import app.analytics.AnalyticsTracker
import app.analytics.AppSection
import app.analytics.EventAction
import app.analytics.EventCategory
import app.analytics.SubscriptionHomePage
import app.analytics.MemberLoginPage
import app.analytics.ProductOrderOption
import app.iab.IabFragment
import app.news.util.NewsGlobals
import app.scroll.BackPressedCallback
import com.galmebex.news.R
import com.galmebex.tools.snslogin.view.MemberListActivity

open class ContentIabActivity : AppCompatActivity() {

    /**
     * Returned to the caller as the isLogin extra by finishWithLoginResult; starts false.
     */
    @JvmField
    var isLogin = false
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Final, so subclasses cannot replace this setup.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_content_iab)

        intent.extras?.let { bundle ->
            try {
                // A missing "from" extra makes requireNotNull throw, and the exception is only
                // printed; the static fields are set again below either way.
                requireNotNull(bundle.getString("from"))
                IabFragment()

                IabFragment.activity = this
                IabFragment.sourceActivityName = "ContentIabActivity"
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val fragment = IabFragment()
        // These are assigned before the transaction is committed, so they are already set when the
        // fragment attaches.
        IabFragment.activity = this
        IabFragment.sourceActivityName = "ContentIabActivity"

        supportFragmentManager.commit {
            // Only the enter animation is set; zero for exit, pop-enter and pop-exit means none.
            setCustomAnimations(R.anim.enter_from_right, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE)
            add(R.id.iab_layout, fragment, null)
        }

        /** handle user press back. */
        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this, 3))
    }

    fun openMemberList() {
        // The screen_view below is tracked while entrancePage still names the subscription page;
        // it switches to the login page afterwards.
        NewsGlobals.entrancePage = AnalyticsTracker.getPageUrl(SubscriptionHomePage)
        // 登入事件數據埋入
        AnalyticsTracker.trackBasicEvent(
            context = this,
            eventName = EventAction.screen_view,
            eventCategory = EventCategory.member_event,
            page = MemberLoginPage,
            appSection = AppSection.app_other,
            subType = ProductOrderOption
        )
        NewsGlobals.entrancePage = AnalyticsTracker.getPageUrl(MemberLoginPage)

        val showMemberDialogIntent = Intent().apply {
            setClass(this@ContentIabActivity, MemberListActivity::class.java)
            val bundle = Bundle().apply {
                putInt("isTableOverType", 1012)
                putString("siteName", "app_udnnews")
                putBoolean("isOfficial", true)
                putString("googleClinetId", NewsGlobals.googleClientId)
                putString("channelId", "YOUR_CHANNEL_ID")
            }
            this.putExtras(bundle)
        }
        // Request code 123 is matched in onActivityResult.
        startActivityForResult(showMemberDialogIntent, 123)
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and a null data intent are ignored.
        if (requestCode == 123) {
            if (data != null) {
                MemberStatusManager(activity = this).also {
                    // The listener is assigned before checkLoginStatus, so any result that the
                    // check produces has a receiver.
                    it.dataListener = DispatchCallback(
                        dispatch = 11,
                        activity = this,
                        intent = data
                    )
                    it.checkLoginStatus()
                }
            }
        }
    }

    fun finishWithLoginResult() {

        NewsGlobals.entrancePage = AnalyticsTracker.getPageUrl(SubscriptionHomePage)

        // The result is set before finish, so the caller receives the isLogin extra together with
        // RESULT_OK.
        Intent().apply {
            putExtra("isLogin", isLogin)
            setResult(Activity.RESULT_OK, this)
        }

        finish()
    }
}
