/*
 * Handles a tap on one of the three options in the AI recommendation dialog: it passes a time-span
 * code to the fragment and then closes the dialog.
 */
package com.galmebex.news.vip.content;

import android.app.AlertDialog;
import android.view.View;

public final class AiOptionClickListener implements View.OnClickListener {
    public final VipContentFragment fragment;
    public final AlertDialog dialog;

    public final int option;

    public AiOptionClickListener(VipContentFragment VipContentFragment, AlertDialog alertDialog, int selectedOption) {
        this.option = selectedOption;
        this.fragment = VipContentFragment;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        VipContentFragment f = this.fragment;
        // Option 0 sends "1", option 1 sends "2", and any other value, including 2, sends "3";
        // every branch dismisses the dialog after applyTimeSpan.
        switch (this.option) {
            case 0: {
                f.applyTimeSpan("1");
                this.dialog.dismiss();
                return;
            }
            case 1: {
                f.applyTimeSpan("2");
                this.dialog.dismiss();
                return;
            }
            default: {
                f.applyTimeSpan("3");
                this.dialog.dismiss();
                return;
            }
        }

    }
}
