package com.galmebex.news.content_video;

import android.content.DialogInterface;

/**
 * Dialog buttons that take a target and a kind. Kind 5: the "verification mail sent again"
 * notice (ResendEmailListener): its button closes the notice.
 */
public final class AppDialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public AppDialogClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 5) {
            dialog.dismiss();
        }
    }
}
