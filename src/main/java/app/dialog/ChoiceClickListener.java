/*
 * Handles a choice in a dialog. Type 0 passes "1" to the fragment's setRemindDate, type 1 passes
 * "2", and any other type passes "3". The dialog is dismissed after the date is set, so it stays
 * open if setRemindDate throws.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class ChoiceClickListener implements View.OnClickListener {

    public final int type;
    public final HamiFragment mThis;
    public final AlertDialog dialog;

    public ChoiceClickListener(final HamiFragment fragment, final AlertDialog dialog, final int i) {
        this.type = i;
        this.mThis = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.mThis.setRemindDate("1");
                this.dialog.dismiss();
                break;
            case 1:
                this.mThis.setRemindDate("2");
                this.dialog.dismiss();
                break;
            default:
                this.mThis.setRemindDate("3");
                this.dialog.dismiss();
                break;
        }
    }
}
