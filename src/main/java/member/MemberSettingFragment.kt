/*
 * Shows the signed-in member's details from the shared companion memberData and the global
 * NewsGlobals.loginType. The displayed login text follows a fallback order that depends on the
 * login type. The avatar loads through Glide, and the back, logout, delete and copy actions are
 * wired to listeners. onCreateView inflates the binding and attaches the delete listener.
 * onActivityCreated runs after it and fills in the rest, so memberData must be set before then.
 * Most of that work sits in one try block, so an exception skips the remaining setup.
 */
package member

import app.click.SubcategoryOrAccountClickListener

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import app.analytics.AnalyticsTracker
import app.analytics.AppSection
import app.analytics.EventAction
import app.analytics.EventCategory
import app.analytics.MemberInfoPage
import app.analytics.MemberOption

import app.databinding.MemberInfoBinding

import app.news.util.NewsGlobals
import app.news.util.StatusDialogFragment

import com.galmebex.tools.snslogin.member.WebMemberData

import app.ads.StringUtils

import kotlin.jvm.internal.Ref

import com.bumptech.glide.load.resource.bitmap.CircleCrop


import java.net.URLDecoder

class MemberSettingFragment : Fragment() {

    private lateinit var dataBinding: MemberInfoBinding

    /**
     * Companion fields are shared by every instance of this fragment and live beyond any one of
     * them.
     */
    companion object {
        var settings: StatusDialogFragment? = null
        var memberData: WebMemberData? = null
    }

    private fun setupShareClick() {
        // The three holders go to the copy listener. The loginType branch below fills their element
        // fields, and shareExtraText is never assigned here.
        val shareEmailMarkdownText = Ref.ObjectRef<String?>()
        val shareMarkdownText = Ref.ObjectRef<String?>()
        val shareExtraText = Ref.ObjectRef<String?>()
        var shareEmail: String? = null

        // A null or empty email leaves shareEmail null.
        val memberEmail = memberData?.email
        if (!memberEmail.isNullOrEmpty()) {
            shareEmail = memberEmail
        }

        // loginType is compared exactly, case included. Any value other than "udn", "fb" or "Line"
        // gets the Google text. Only the "udn" branch leaves shareMarkdownText null.
        if (NewsGlobals.loginType == "udn") {
            shareEmailMarkdownText.element = StringUtils.concat("udn\n", shareEmail)
        } else if (NewsGlobals.loginType == "fb") {
            shareEmailMarkdownText.element = StringUtils.concat("透過 Facebook登入\n", shareEmail)
            shareMarkdownText.element = StringUtils.concat(" udn\n", shareEmail)
        } else if (NewsGlobals.loginType == "Line") {
            shareEmailMarkdownText.element = StringUtils.concat("透過 Line登入\n", shareEmail)
            shareMarkdownText.element = StringUtils.concat(" udn\n", shareEmail)
        } else {
            shareEmailMarkdownText.element = StringUtils.concat("透過 Google登入\n", shareEmail)
            shareMarkdownText.element = StringUtils.concat(" udn\n", shareEmail)
        }

        // The Ref holders themselves are passed, together with this fragment and code 1.
        getBinding().copyButton.setOnClickListener(SubcategoryOrAccountClickListener(shareMarkdownText, shareExtraText, shareEmailMarkdownText, this, 1))

    }

    private fun getBinding(): MemberInfoBinding {
        return dataBinding
    }

    /**
     * Plus signs become spaces and %XX sequences are decoded as UTF-8. A malformed escape throws
     * IllegalArgumentException, and the raw name is returned instead. Callers pass only a
     * non-empty name.
     */
    private fun decodeName(name: String?): String? {
        return try {
            URLDecoder.decode(name, "UTF-8")
        } catch (e: IllegalArgumentException) {
            name
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            // The whole record is bound to the layout first, and the lines below then override the
            // login text.
            getBinding().setMemberData(memberData)
            memberData?.account
            memberData?.email
            activity?.let { AnalyticsTracker.trackEvent(it, EventAction.screen_view, EventCategory.member_event, MemberInfoPage,
                AppSection.app_other, MemberOption, null) }

            // When loginType is null, the login text, the account row and the copy button are left
            // unchanged.
            if (NewsGlobals.loginType != null) {
                // "udn" tries email, then name, then account. Other types try the URL-decoded name
                // first. If all three are empty, the text is left as bound. A malformed
                // percent-encoded name is shown as it was received.
                if (NewsGlobals.loginType == "udn") {
                    // The account-binding row is hidden only for "udn" logins.
                    getBinding().accountBindingLayout.visibility = View.GONE
                    if (!memberData?.email.isNullOrEmpty()) {
                        getBinding().loginTextView.text = memberData?.email
                    } else if (!memberData?.name.isNullOrEmpty()) {
                        getBinding().loginTextView.text = memberData?.name
                    } else if (!memberData?.account.isNullOrEmpty()) {
                        getBinding().loginTextView.text = memberData?.account
                    }
                } else if (NewsGlobals.loginType == "fb") {
                    // The "fb" branch behaves exactly like the final branch.
                    getBinding().accountBindingLayout.visibility = View.VISIBLE
                    if (!memberData?.name.isNullOrEmpty()) {
                        getBinding().loginTextView.text = decodeName(memberData?.name)
                    } else if (!memberData?.email.isNullOrEmpty()) {
                        getBinding().loginTextView.text = memberData?.email
                    } else if (!memberData?.account.isNullOrEmpty()) {
                        getBinding().loginTextView.text = memberData?.account
                    }
                } else {
                    getBinding().accountBindingLayout.visibility = View.VISIBLE
                    if (!memberData?.name.isNullOrEmpty()) {
                        getBinding().loginTextView.text = decodeName(memberData?.name)
                    } else if (!memberData?.email.isNullOrEmpty()) {
                        getBinding().loginTextView.text = memberData?.email
                    } else if (!memberData?.account.isNullOrEmpty()) {
                        getBinding().loginTextView.text = memberData?.account
                    }
                }

                setupShareClick()
            }

            // A URL containing ".gif" (matched case-sensitively, anywhere in the string) loads as
            // an animated GIF. Any other non-empty URL loads as a still image, and both are
            // cropped to a circle. An empty URL, or a null context, loads nothing.
            if (memberData?.avatar != null) {
                val avatar = memberData?.avatar.toString()
                context?.let {
                    if (avatar.contains(".gif", false)) {

                        com.bumptech.glide.Glide.with(it)
                            .asGif()
                            .load(avatar)
                            .transform(CircleCrop())
                            .into(getBinding().loginIconView)

                    } else if (avatar.isNotEmpty()) {

                        com.bumptech.glide.Glide.with(it)
                            .load(avatar)
                            .transform(CircleCrop())
                            .into(getBinding().loginIconView)
                    }
                }

            }

            // On API 35 and above, a non-zero NewsGlobals.retryDelay becomes the top margin of
            // topLayout, in pixels. For example, 96 pushes the layout 96 px down.
            if (Build.VERSION.SDK_INT >= 35 && NewsGlobals.retryDelay != 0) {
                val topPadding: Int = NewsGlobals.retryDelay

                val topView: View = getBinding().topLayout
                val topParams = topView.layoutParams as ViewGroup.MarginLayoutParams
                topParams.topMargin = topPadding

                // The modified params are set back on the view so the new margin is applied.
                getBinding().topLayout.setLayoutParams(topParams)

            }

        } catch (e: Exception) {

            e.printStackTrace()

        }
        // These listeners are attached outside the try, so back and logout still work after a
        // setup failure.
        getBinding().backButton.setOnClickListener(MemberClickListener(this, 0))
        getBinding().logoutLayout.setOnClickListener(MemberClickListener(this, 1))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        dataBinding = MemberInfoBinding.inflate(inflater, container, false)
        // The binding observes LiveData using this fragment's lifecycle.
        dataBinding.setLifecycleOwner(this)
        // Code 2 falls into MemberClickListener's else branch, which opens the deletion screen.
        // This listener is attached here, before onActivityCreated.
        getBinding().deleteAccountView.setOnClickListener(MemberClickListener(this, 2))

        return dataBinding.getRoot()
    }
}
