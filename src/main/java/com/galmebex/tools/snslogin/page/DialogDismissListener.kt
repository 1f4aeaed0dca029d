/*
 * When a dialog is dismissed, calls back into the screen that opened it, with the type choosing
 * which class the stored fragment is cast to.
 */
package com.galmebex.tools.snslogin.page

import android.content.DialogInterface

import com.linecorp.linesdk.openchat.ui.CreateOpenChatActivity

class DialogDismissListener(val fragment: Any, val type: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(p0: DialogInterface?) {
        // The fragment must be the class its type expects, or the cast throws ClassCastException;
        // every type other than 0 and 1 finishes a CreateOpenChatActivity.
        when (type) {
            0 -> (fragment as Fragment_NativeRegisterMobile).navigateToLogin(p0)

            1 -> (fragment as Fragment_NativeRegisterMobileForApp).onAlertDismissed(p0)

            else -> {
                (fragment as CreateOpenChatActivity).finish()
            }
        }
    }
}
