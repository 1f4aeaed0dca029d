/*
 * Routes a dialog button press to one of several static handlers, picked by the type given at
 * construction, so one listener class serves the dialogs of several screens. The handler receives
 * the same dialog and button index that Android passed to onClick.
 */
package com.galmebex.tools.snslogin.page

import android.content.DialogInterface

import com.galmebex.tools.snslogin.view.MemberListActivity

class DialogClickListener(val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(
        dialogInterface: DialogInterface,
        i: Int
    ) {
        // Types outside 0 to 8 match no branch, so the click does nothing; type 8 only closes the
        // dialog.
        when (type) {
            0 -> Fragment_NativeEmailVerify.dismissAlert(dialogInterface, i)
            1 -> Fragment_NativeForgetPassword.dismissAlert(dialogInterface, i)
            2 -> Fragment_NativeRegister.onEmailAlertConfirm(dialogInterface, i)
            3 -> Fragment_NativeRegister.onPhoneAlertConfirm(dialogInterface, i)
            4 -> Fragment_NativeRegister.onAlertConfirm(dialogInterface, i)
            5 -> Fragment_NativeRegisterMobile.ignoreAlertClick(dialogInterface, i)
            6 -> Fragment_NativeRegisterMobileForApp.onAlertPositiveClick(dialogInterface, i)
            7 -> MemberListActivity.dismissDialog(dialogInterface, i)
            8 -> dialogInterface.dismiss()
        }
    }

    private fun handleClick(dialo: DialogInterface, code: Int) {

    }

}
