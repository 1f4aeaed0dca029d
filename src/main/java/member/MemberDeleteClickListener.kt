package member

import android.content.Intent
import android.net.Uri
import android.view.View

/**
 * The clicks of the delete-account page (MemberDeleteFragment), by types:
 * 0 -> the content area: it only takes the tap, so that the settings page under it gets none
 * 1, 3 -> close the page (it was added to the back stack by MemberClickListener)
 * 2 -> apply for a refund of a subscription: the store's subscription management, as the purchase pages open it
 * 4 -> apply for the deletion: a mail to the app's service address with the member's account
 */
class MemberDeleteClickListener(private val fragment: MemberDeleteFragment, private val types: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (types) {
            0 -> {
            }
            1, 3 -> {
                if (fragment.isAdded) {
                    fragment.parentFragmentManager.popBackStack()
                }
            }
            2 -> {
                try {
                    fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                // A missing mail app is only printed.
                try {
                    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
                    intent.putExtra(Intent.EXTRA_SUBJECT, "申請刪除帳號 " + (MemberSettingFragment.memberData?.account ?: ""))
                    fragment.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
