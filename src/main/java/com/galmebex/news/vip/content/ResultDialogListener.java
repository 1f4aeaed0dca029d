package com.galmebex.news.vip.content;

import android.content.DialogInterface;

/**
 * The confirm button of a login result dialog: it closes the dialog. kind tells which login flow
 * showed it (1 the in-app purchase page, 3 the VIP content page).
 */
public final class ResultDialogListener implements DialogInterface.OnClickListener {
    public final int kind;

    public ResultDialogListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
