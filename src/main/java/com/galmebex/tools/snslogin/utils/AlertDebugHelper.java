/*
 * Shows a simple modal alert from any thread. show() posts the work to the activity's UI thread,
 * builds a dialog that cannot be cancelled and has one confirm button, and calls the optional
 * callback after that button dismisses it. A static test flag sits alongside, with a getter and
 * setter.
 */
package com.galmebex.tools.snslogin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class AlertDebugHelper {
    private static final String TAG = AlertDebugHelper.class.getSimpleName();
    private static boolean IS_TEST = false;

    public interface CallBack{
        public void onPositiveClick();
    }

    public static boolean isIsTest() {
        return IS_TEST;
    }

    public static void setIsTest(boolean isTest) {
        IS_TEST = isTest;
    }

    /**
     * The activity is used only to reach its UI thread, while the dialog is built on the given
     * context. Because the dialog is not cancellable, the positive button is the only way to close
     * it.
     */
    public static void show(Activity activity, Context context, String title, String message, CallBack callBack){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(title)
                        .setMessage(message)
                        .setCancelable(false);
                builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // The callback may be null, in which case the button only dismisses the
                        // dialog.
                        if(callBack != null){
                            callBack.onPositiveClick();
                        }
                    }
                });
                builder.show();
            }
        });
    }
}
