/*
 * Dismisses the dialog on any button press. For action 1 it also clicks MainActivity's
 * changeUdnVipText view, and a failed cast or click is caught and printed.
 */
package app.dialog

import android.content.DialogInterface
import app.news.util.HamiMemberManager
import com.galmebex.news.MainActivity

class DialogClickListener(private val action: Int, private val owner: HamiMemberManager) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        if (action == 1) {
            try {
                (owner.context as MainActivity).changeUdnVipText.performClick()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
