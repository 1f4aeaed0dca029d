/*
 * Stores four untyped arguments whose meaning depends on mode and casts them only at click time,
 * so a caller must pass exactly the types a branch expects or onClick throws ClassCastException.
 * In mode 0 the target is the adapter, whose callback receives the subcategory key, name and url.
 * Otherwise the arguments are shared reference holders and a fragment: the message is written back
 * into its holder, copied as plain text, then confirmed with a status dialog.
 */
package app.click

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.news.util.NewsGlobals
import app.news.util.StatusDialogFragment
import com.galmebex.news.R
import java.io.Serializable
import kotlin.jvm.internal.Ref
import member.MemberSettingFragment

// Mode 0 opens a subcategory; any other mode copies the member's account info to the clipboard.
class SubcategoryOrAccountClickListener(
    val target: Any,
    val firstArg: Serializable,
    val secondArg: Serializable,
    val thirdArg: Any,
    val mode: Int
): View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val subcategoryOpenTarget = target as MultiTypeNewsAdapter
                val subcategoryKey = firstArg as String
                val subcategoryName = secondArg as String
                val subcategoryUrl = thirdArg as String

                (subcategoryOpenTarget.callback as com.galmebex.news.vip.channel.newyorktimes.model.NewYorkTimesNewsItemListener)
                    .onSubcategoryOpen(subcategoryKey, subcategoryName, subcategoryUrl)
            }
            else -> {
                val boundAccount = target as Ref.ObjectRef<String?>
                val finalMessage = firstArg as Ref.ObjectRef<String?>
                val loginMethod = secondArg as Ref.ObjectRef<*>
                val fragment = thirdArg as MemberSettingFragment

                val bindingVal = boundAccount.element
                // The bound-account line appears only when that holder's element is non-null and
                // non-empty. The ID line reads the static memberData and prints "null" when it is
                // absent.
                finalMessage.element = if (bindingVal != null && bindingVal.isNotEmpty()) {
                    "ID:${MemberSettingFragment.memberData?.account}" + "\n" +
                    "綁定帳號:${boundAccount.element}" + "\n" +
                    "登入方式:${loginMethod.element}"
                } else {
                    "ID:${MemberSettingFragment.memberData?.account}" + "\n" +
                    "登入方式:${loginMethod.element}"
                }

                NewsGlobals.lastCategoryName
                // context!! throws if the fragment is detached at click time, and the show call
                // below also needs that context to be an AppCompatActivity.
                val clipboard = fragment.context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("simple text", finalMessage.element)
                clipboard.setPrimaryClip(clip)

                val statusDialog = StatusDialogFragment.newInstance(R.mipmap.icon_tick_toast, fragment.activity?.getString(R.string.copy_success_member))
                // The dialog goes into the static settings field first, and the dismiss listener
                // is then attached through that field after show.
                MemberSettingFragment.settings = statusDialog

                statusDialog.show((fragment.context as AppCompatActivity).supportFragmentManager, "Dialog")

                MemberSettingFragment.settings?.dismissListener = com.google.gson.internal.AppListener(10)
            }
        }
    }
}
