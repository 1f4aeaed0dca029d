/*
 * Routes a dialog's dismissal to the register fragment given at construction, chosen by the fixed
 * integer: 0 calls proceedToEmailVerify, and any other value calls proceedToPhoneNext, each with
 * the dismissed dialog passed through.
 */
package com.galmebex.tools.snslogin.page;

import android.content.DialogInterface;

/* Internally synthesized class to represent a lambda expression. */
public final class DismissListener implements DialogInterface.OnDismissListener{
    public final int callbackType;
    public final Fragment_NativeRegister registerFragment;

    public DismissListener(Fragment_NativeRegister register ,final int type) {
        this.callbackType = type;
        this.registerFragment = register;
    }
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (callbackType) {
            case 0:
                registerFragment.proceedToEmailVerify(dialogInterface);
                break;
            default :
                registerFragment.proceedToPhoneNext(dialogInterface);
                break;
        }
    }
}
