/*
 * Handles clicks on the member settings screen, choosing the action by the integer code given at
 * construction. Code 0 goes back through the host activity's back dispatcher, and code 1 asks the
 * host activity to log out as "member". Any other value records an analytics click and then pushes
 * the account deletion screen onto the back stack. The clicked view is not used; everything comes
 * from the owning fragment.
 */
package member

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import app.analytics.AppSection
import app.analytics.AnalyticsTracker
import app.analytics.EventAction
import app.analytics.EventCategory
import app.analytics.MemberInfoPage
import app.analytics.MemberOption

import com.galmebex.news.R
import com.galmebex.news.sub_navigate.GarvaVanActivity

/**
 * types
 * 0 -> back
 * 1 -> logout
 * else -> open the delete account page
 */
class MemberClickListener(private val fragment: MemberSettingFragment, private val types: Int) : View.OnClickListener {
    /**
     * For codes 0 and 1, the fragment must be attached to an activity of the cast type; code 1
     * needs a GarvaVanActivity.
     */
    override fun onClick(v: View?) {
        when (types) {
            0 -> {
                (fragment.context as AppCompatActivity).onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                (fragment.context as GarvaVanActivity).logout("member")
            }
            else -> {
                // A detached fragment skips both tracking and navigation. Any exception from
                // either is printed, and the click then does nothing more.
                if (fragment.activity != null) {
                    try {
                        fragment.activity?.let {
                                AnalyticsTracker.trackEvent(
                                    it,
                                    EventAction.click_item, EventCategory.member_event, MemberInfoPage,
                                    AppSection.app_other, MemberOption, null, "申請刪除帳號", null
                                )
                        }
                        val intent: Fragment = MemberDeleteFragment()
                        val mBundle: Bundle = Bundle()
                        // The deletion screen gets an empty arguments bundle.
                        intent.setArguments(mBundle)
                        val manager: FragmentManager? = fragment.activity?.supportFragmentManager
                        if (manager != null) {
                            val fragmentTransaction: FragmentTransaction = manager.beginTransaction()
                            // This replaces whatever is in the fragment_delet container. Because
                            // the change is added to the back stack, back returns to the settings
                            // content.
                            fragmentTransaction.replace(R.id.fragment_delet, intent, null)
                            fragmentTransaction.addToBackStack(null)
                            fragmentTransaction.commit()
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

}
