/*
 * Serves as one view click listener for many screens: action selects the behavior, and target is
 * cast to the type that behavior needs. A mismatched pair therefore throws ClassCastException only
 * on click. The behaviors include closing ads and dialogs, resending registration codes,
 * navigating back, locating an article's catalog in its web view and opening an app store page.
 * Actions 0 to 17 are matched explicitly; any other value calls setQaExpanded(false) on an
 * AiSearchFragment.
 */
package app.ads

import ads_mobile_sdk.AdCloseReason
import ads_mobile_sdk.jz2
import ads_mobile_sdk.mt0
import ads_mobile_sdk.rr1
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.analytics.AnalyticsTracker
import app.analytics.SubscriptionFaqPage
import app.content.ui.ContentHolder
import app.content.ui.ScriptResultCallback
import app.iab.QuestionFragment
import app.more.MoreNewsFragment
import app.news.util.NewsGlobals
import paper.PaperFragment as PaperPageFragment
import androidx.fragment.app.DialogFragment
import app.update.reminder.UpdateReminderDialog
import ai.search.ui.AiSearchFragment
import author.AuthorGridFragment
import com.facebook.internal.WebDialog
import com.facebook.login.DeviceAuthDialog
import com.facebook.login.widget.ToolTipPopup
import com.linecorp.linesdk.widget.LoginButton
import com.cyratra.android.explore_more.ExploreMoreBottomSheetDialogFragment
import com.galmebex.news.MainActivity
import com.galmebex.news.R
import com.galmebex.news.vip.paper.PaperActivity
import com.galmebex.tools.snslogin.page.Fragment_NativeRegisterMobile
import com.galmebex.tools.snslogin.page.Fragment_NativeRegisterMobileForApp
import android.content.Intent
import android.net.Uri

class ViewClickHandler(
    val target: Any,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val b_ = target as jz2
                (b_.g).set(true)
            }
            1 -> {
                val b_ = target as mt0
                // Passes CLOSE_BUTTON as the reason, which marks this close apart from other
                // AdCloseReason values.
                b_.a(AdCloseReason.CLOSE_BUTTON)
            }
            2 -> {
                val b_ = target as rr1
                b_.a(true)
            }
            3 -> {
                // The close button of the Facebook web dialog.
                val b_ = target as WebDialog
                b_.cancel()
            }
            4 -> {
                // The cancel button of the Facebook device-login dialog; its own handler is private
                // to the SDK, so the dialog is dismissed.
                val b_ = target as DeviceAuthDialog
                b_.dismiss()
            }
            5 -> {
                // A tap on the Facebook login tooltip closes it.
                val b_ = target as ToolTipPopup
                b_.dismiss()
            }
            6 -> {
                // The close button of the explore-more sheet.
                val b_ = target as ExploreMoreBottomSheetDialogFragment
                b_.dismiss()
            }
            7 -> {
                val b_ = target as Fragment_NativeRegisterMobile
                // Actions 7 and 8 run the same resend handler on the same fragment type.
                b_.handleResendClick(view)
            }
            8 -> {
                val b_ = target as Fragment_NativeRegisterMobile
                b_.handleResendClick(view)
            }
            9 -> {
                val b_ = target as Fragment_NativeRegisterMobileForApp
                b_.handleResendClick(view)
            }
            10 -> {
                val b_ = target as QuestionFragment
                // The entrance page is recorded before the back press is dispatched, so it is
                // already set when the previous screen returns. The context must be an
                // AppCompatActivity or the cast throws.
                NewsGlobals.entrancePage = AnalyticsTracker.getPageUrl(SubscriptionFaqPage)
                val host = b_.context as AppCompatActivity
                host.onBackPressedDispatcher.onBackPressed()
            }
            11 -> {
                val b_ = target as ContentHolder
                val target = b_.fragment.bodyWebView
                // The script returns the catalog element's top in page coordinates, that is, its
                // viewport top plus the current scroll, or -1 when the page has no such element.
                // The value arrives as a string in a ScriptResultCallback built with 1. A null web
                // view skips the call.
                target?.evaluateJavascript("(function() {" +
                        "  var el = document.querySelector('.article-content__catalog');" +
                        "  return el ? el.getBoundingClientRect().top + window.scrollY : -1;" +
                        "})()", ScriptResultCallback(b_, 1))
            }
            12 -> {
                val b_ = target as AuthorGridFragment
                val manager = b_.requireActivity().supportFragmentManager
                manager.popBackStack()
            }
            13 -> {
                val b_ = target as DialogFragment
                b_.dismiss()
            }
            14 -> {
                val b_ = target as LoginButton
                LoginButton.c(b_, view)
            }
            15 -> {
                val b_ = target as PaperPageFragment
                val activity = b_.activity as PaperActivity
                val manager = activity.fragmentManager
                // When the paper container currently shows a PaperPageFragment, the click steps
                // back one entry and returns; otherwise the whole PaperActivity finishes. The
                // activity must be a PaperActivity or the cast throws.
                if (manager?.findFragmentById(R.id.container_paper) is PaperPageFragment) {
                    val manager = activity.fragmentManager
                    manager?.popBackStack()
                    return
                }
                activity.finish()
            }
            16 -> {
                val b_ = target as UpdateReminderDialog
                try {
                    val storeUrl = b_.onlineStoreUrl
                    // The store URL is preferred, and a non-blank subtitle is used only when the
                    // store URL is null or blank. With neither, the click does nothing.
                    val url = if (storeUrl.isNullOrBlank()) {
                        b_.subtitle.takeIf { !it.isNullOrBlank() }
                    } else {
                        storeUrl
                    }
                    if (url != null) {
                        try {
                            val intent = android.content.Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(url)
                            )
                            b_.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            try {
                                if (url.startsWith("market://")) {
                                    val id = Uri.parse(url).getQueryParameter("id")
                                    if (!id.isNullOrEmpty()) {
                                        val webUrl = "https://play.google.com/store/apps/details?id=$id"
                                        val intent = android.content.Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(webUrl)
                                        )
                                        b_.startActivity(intent)
                                        return
                                    }
                                }
                            } catch (e2: Exception) {
                                e2.printStackTrace()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            17 -> {
                val target = target as MoreNewsFragment
                // Requires the host to be MainActivity, since the more-news page is closed through
                // it.
                val activity = target.requireActivity() as MainActivity
                activity.closeMorePage()
            }
            else -> {
                val b_ = target as AiSearchFragment
                // Any action number without its own branch lands here.
                b_.setQaExpanded(false)
            }
        }
    }
}
