package com.galmebex.tools.snslogin.page

import android.content.DialogInterface

import com.linecorp.linesdk.openchat.ui.CreateOpenChatActivity

/**
 * fragment must fit type: 0 needs Fragment_NativeRegisterMobile, 1 needs
 * Fragment_NativeRegisterMobileForApp, anything else CreateOpenChatActivity, or the cast throws.
 */
class DialogDismissListener(val fragment: Any, val type: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(p0: DialogInterface?) {
        when (type) {
            0 -> Fragment_NativeRegisterMobile.handleAlertDismiss(fragment as Fragment_NativeRegisterMobile, p0)

            1 -> Fragment_NativeRegisterMobileForApp.onAlertDismissed(fragment as Fragment_NativeRegisterMobileForApp, p0)

            else -> {
                (fragment as CreateOpenChatActivity).finish()
            }
        }
    }
}
