/*
 * Wraps one non-cancelable progress Dialog built from R.layout.custom_progress, plus a lock flag
 * that blocks dismissal. initProgress must run first; until then show, dismiss and the cancel
 * setters do nothing because progressDialog is null. While the lock is set, dismiss leaves the
 * dialog showing, so code that locks it must unlock and then call dismiss again.
 */
package com.galmebex.news.content.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.galmebex.news.R;

public class ProgressDialogHelper {
    private boolean isDialogLock = false;
    private Dialog progressDialog = null;

    public void dismiss() {
        // Skipped silently when the dialog is locked, not built yet, or already hidden.
        if (progressDialog != null && !isDialogLock()
                && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void initProgress(Context context) {
        progressDialog = new Dialog(context);
        // ColorDrawable(0) is fully transparent, so only the layout's own content is visible.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        progressDialog.setContentView(R.layout.custom_progress);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    public boolean isDialogLock() {
        return isDialogLock;
    }

    public boolean isShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public void setCancelable(boolean flag) {
        if (progressDialog != null) {
            progressDialog.setCancelable(flag);
        }
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        if (progressDialog != null) {
            progressDialog.setCanceledOnTouchOutside(cancel);
        }
    }

    public void setDialogLock(boolean isDialogLock) {
        this.isDialogLock = isDialogLock;
    }

    public void show() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

}
