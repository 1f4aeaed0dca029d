/*
 * One click listener class serves several toolbar items, and the index given at construction picks
 * the action. Index 0 navigates back. Index 1 logs out or opens the member login list, but only
 * once the toolbar is mostly collapsed. Index 2 replaces the content of layout_container_iab with
 * a MemberSettingFragment. Index 3 and every other index add that fragment with a slide-in
 * animation. From index 2 on, a null currentWebAccount means not logged in and leads to
 * showLogin("") instead. The settings fragment opens only when memberData has been loaded.
 */
package app.garvavan

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsTracker
import app.analytics.MemberInfoPage
import app.news.util.NewsGlobals
import com.galmebex.news.R
import com.galmebex.news.sub_navigate.GarvaVanActivity
import com.galmebex.tools.snslogin.view.MemberListActivity
import member.MemberSettingFragment

/**
 * Listener for toolbar item clicks
 */
class ToolbarClickListener(
    private val activity: GarvaVanActivity,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            0 -> activity.handleBackNavigation()
            // alphaFraction comes from AppBarOffsetListener. Since 0.8 × 170dp is 136dp, taps do
            // nothing until the app bar has scrolled at least that far.
            1 -> {
                // Only reacts once the toolbar is almost fully collapsed
                if (activity.alphaFraction >= 0.8) {
                    when {
                        // Logged in: log out; otherwise open the member login list
                        activity.currentWebAccount != null -> {
                            // Logout clears the in-memory account and the stored value. Putting
                            // null in SharedPreferences removes the key.
                            activity.currentWebAccount = null
                            val editor = activity.accountSettings.edit()
                            editor.putString(activity.getString(R.string.sp_currentAccount), null)
                            editor.apply()
                            
                            // Resets the labels to the login text, empties and hides the account
                            // text, and shows the logged-out avatar.
                            activity.binding.loginLabel.setText(R.string.text_login)
                            activity.binding.titleText.setText(R.string.text_login)
                            activity.binding.accountText.apply {
                                setText("")
                                visibility = View.GONE
                            }
                            activity.binding.avatarImage.setImageResource(R.mipmap.bg_logout)
                        }
                        else -> {
                            // Extras passed to MemberListActivity, which is started for a result
                            // with request code 123.
                            val loginBundle = Bundle()
                            loginBundle.putInt("isTableOverType", 1012)
                            loginBundle.putString("siteName", "app_udnnews")
                            loginBundle.putBoolean("isOfficial", true)
                            loginBundle.putString("googleClinetId", NewsGlobals.googleClientId)
                            loginBundle.putString("channelId", "YOUR_CHANNEL_ID")
                            
                            val loginIntent = Intent()
                            loginIntent.setClass(activity, MemberListActivity::class.java)
                            loginIntent.putExtras(loginBundle)
                            activity.startActivityForResult(loginIntent, 123)
                        }
                    }
                }
            }
            2 -> {
                // Check if user is logged in, if not show login page
                if (activity.currentWebAccount == null) {
                    activity.showLogin("")
                } else {
                    // The click is tracked before the settings screen opens.
                    activity.trackPageClick("會員資訊")
                    NewsGlobals.entrancePage = AnalyticsTracker.getPageUrl(MemberInfoPage)
                    
                    // Only index 2 makes containerLayout visible. Indices 3 and above leave it as
                    // it is.
                    activity.binding.containerLayout.visibility = View.VISIBLE
                    activity.binding.toolbarBackground.visibility = View.GONE
                    
                    // If memberData has not loaded yet, the container is shown and the toolbar
                    // hidden, but no fragment is added.
                    if (activity.memberData != null && activity.currentWebAccount != null) {
                        val memberSettingFragment = MemberSettingFragment()
                        // memberData is set on the class rather than on the instance, so every
                        // MemberSettingFragment shares it. It must be set before the transaction
                        // commits.
                        MemberSettingFragment.memberData = activity.memberData
                        
                        activity.supportFragmentManager.beginTransaction().apply {
                            // replace removes any fragments already in the container. The other
                            // indices use add, which stacks the fragment on top. Neither path adds
                            // to the back stack.
                            replace(
                                R.id.layout_container_iab,
                                memberSettingFragment,
                                null
                            )
                            commit()
                        }
                    }
                }
            }
            3 -> {
                // Check if user is logged in, if not show login page
                if (activity.currentWebAccount == null) {
                    activity.showLogin("")
                } else {
                    NewsGlobals.entrancePage = AnalyticsTracker.getPageUrl(MemberInfoPage)
                    activity.binding.toolbarBackground.visibility = View.GONE
                    
                    if (activity.memberData != null && activity.currentWebAccount != null) {
                        val memberSettingFragment = MemberSettingFragment()
                        MemberSettingFragment.memberData = activity.memberData
                        
                        val supportFragmentManager = activity.supportFragmentManager
                        // Only an enter animation is set. Passing 0 for exit, pop enter and pop
                        // exit means none is used.
                        val fragmentTransaction = supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right, 0, 0, 0)
                        fragmentTransaction.apply {
                            add(
                                R.id.layout_container_iab,
                                memberSettingFragment,
                                null
                            )
                            commit()
                        }
                    }
                }
            }
            else -> {
                // Check if user is logged in, if not show login page
                if (activity.currentWebAccount == null) {
                    activity.showLogin("")
                } else {
                    // Same path as index 3, taken for every index other than 0 to 3, including
                    // negative values.
                    NewsGlobals.entrancePage = AnalyticsTracker.getPageUrl(MemberInfoPage)
                    activity.binding.toolbarBackground.visibility = View.GONE
                    
                    if (activity.memberData != null && activity.currentWebAccount != null) {
                        val memberSettingFragment = MemberSettingFragment()
                        MemberSettingFragment.memberData = activity.memberData
                        
                        val supportFragmentManager = activity.supportFragmentManager
                        val fragmentTransaction = supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right, 0, 0, 0)
                        fragmentTransaction.apply {
                            add(
                                R.id.layout_container_iab,
                                memberSettingFragment,
                                null
                            )
                            commit()
                        }
                    }
                }
            }
        }
    }
}
