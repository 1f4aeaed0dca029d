/*
 * Serves as one dialog button listener for many dialogs: kind picks the action, and target is cast
 * to the type that action expects. A mismatched pair therefore throws ClassCastException only when
 * the button is clicked. The actions include recording the chosen index, starting member
 * verification, opening the purchase screen and logging the member out. Kinds 0 to 6 are matched
 * explicitly, and any other value runs the logout branch.
 */
package app.ads

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.account.MemberStatusManager
import app.iab.IabFragment
import app.news.util.HamiMemberManager
import app.news.util.NewsGlobals
import app.garvavan.GarvaVanFragment
import com.facebook.login.DeviceAuthDialog
import com.facebook.login.LoginManager
import com.galmebex.news.R
import com.galmebex.news.sub_navigate.GarvaVanActivity
import com.galmebex.tools.snslogin.verify.VerifyForAppActivity
import news.paper.ui.PaperFragment
import java.util.concurrent.atomic.AtomicInteger

class DialogClickHandler(
    val target: Any,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val b_ = target as AtomicInteger
                // Stores the index or button constant the dialog reports, so any holder of the
                // same AtomicInteger can read the choice after the dialog closes.
                b_.set(which)
            }
            1 -> {
                // The device-login confirmation of the Facebook SDK; its own handlers are private to
                // the SDK, so the confirmation only closes the dialog here.
                val b_ = target as DeviceAuthDialog
                b_.dismiss()
            }
            2 -> {
                // The log-out confirmation of the Facebook login button.
                val b_ = target as LoginManager
                b_.logOut()
            }
            3 -> {
                // Reloads with an empty argument only when the fragment's activity is a
                // GarvaVanActivity; otherwise, or when the fragment is detached, the click does
                // nothing.
                val b_ = target as GarvaVanFragment
                (b_.activity as? GarvaVanActivity)?.reload("")
            }
            4 -> {
                val b_ = target as MemberStatusManager
                val context = b_.context
                try {
                    // The comparison with "email" is case-sensitive: email accounts get the
                    // verification mail resent, and every other login type goes to
                    // VerifyForAppActivity with the stored phone, id and email.
                    if (MemberStatusManager.loginType.equals("email", false)) {
                        b_.resendVerifyEmail()
                    } else {
                        var intent = Intent()
                        intent.setClass(context, VerifyForAppActivity::class.java)
                        var bundle = Bundle()
                        intent.putExtra("phone", MemberStatusManager.phone)
                        intent.putExtra("cas_id", MemberStatusManager.casId)
                        intent.putExtra("email", MemberStatusManager.email)
                        intent.putExtra("site", "2")
                        intent.putExtra("siteName", "app_udnnews")
                        intent.putExtra("isOfficial", true)
                        // Nothing is launched when the manager's context is not an Activity; when
                        // it is, the result returns to that Activity under this request code.
                        intent.putExtras(bundle)
                        (if (context is Activity) context else null)?.startActivityForResult(
                            intent,
                            2025070203
                        )
                    }
                } catch (e3: Exception) {
                    e3.printStackTrace()
                }
                // Failures are only printed, and the dialog is dismissed either way.
                di.dismiss()
            }
            5 -> {
                // Another version's settings dialog (its SettingsFragment and MemberSelection
                // options are not in this tree, and nothing creates kind 5): nothing to store.
            }
            6 -> {
                val b_ = target as HamiMemberManager
                val channel = NewsGlobals.lastCategoryName
                // The dialog closes first; the purchase screen is then added only when the context
                // is an AppCompatActivity.
                di.dismiss()
                val context: Any? = b_.context
                if (context is AppCompatActivity) {
                    // The layout must contain layout_container_iab as a FrameLayout; if the view
                    // is absent, the cast of null throws.
                    val iabContainer =
                        context.findViewById<View?>(R.id.layout_container_iab) as FrameLayout
                    // 0 is View.VISIBLE, which reveals the container before the fragment is added
                    // to it.
                    iabContainer.visibility = 0
                    val fragmentManager = context.supportFragmentManager
                    val transaction = fragmentManager.beginTransaction()
                    val iabFragment = IabFragment()
                    // These static fields are set before the commit, so they already hold this
                    // activity and source name when the transaction runs.
                    IabFragment.activity = context
                    IabFragment.sourceActivityName = "MainActivity"
                    transaction.setCustomAnimations(
                        R.anim.member_translate_stay,
                        R.anim.member_translate_exit
                    )
                    transaction.add(
                        R.id.layout_container_iab,
                        iabFragment,
                        null
                    )
                    transaction.commit()
                }
            }
            else -> {
                val b_ = target as PaperFragment
                // Mode 0 opens the preferences privately to this app.
                val sp = b_.requireContext().getSharedPreferences(
                    b_.getString(R.string.sp_account_data),
                    0
                )
                // Logout clears the in-memory member state first, then every WebView cookie, then
                // the stored account keys.
                NewsGlobals.loginType = ""
                NewsGlobals.memberCookies = ""
                NewsGlobals.memberUm2 = ""
                NewsGlobals.isLoggedIn = false
                NewsGlobals.isLoggedOut = true
                CookieManager.getInstance().removeAllCookies(null)
                CookieManager.getInstance().flush()
                // Each key is written in its own apply, which saves asynchronously. Storing null
                // removes a key, while the member type is reset to "0" instead.
                sp.edit().putString(b_.getString(R.string.sp_currentAccount), null).apply()
                sp.edit().putString(b_.getString(R.string.sp_currentWebAccount), null).apply()
                sp.edit().putString(b_.getString(R.string.sp_memberCookie), null).apply()
                sp.edit().putString(
                    b_.getString(R.string.sp_member_type),
                    "0"
                ).apply()
            }
        }
    }
}
