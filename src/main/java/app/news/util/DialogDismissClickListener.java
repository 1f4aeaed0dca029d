/*
 * Click listener that forwards the click to a wrapped listener and then dismisses the helper's
 * alert dialog, in that order, for every mode.
 */
package app.news.util;

import android.view.View;

import app.util2.SharedHelper;

public final class DialogDismissClickListener implements View.OnClickListener
{
    public final View.OnClickListener listener;
    public final SharedHelper dialog;
    public final int mode;

    public DialogDismissClickListener(View.OnClickListener listener, SharedHelper dialog, int mode)
    {
        this.mode = mode;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // The wrapped listener runs first, so if it throws, the dialog stays open.
        listener.onClick(v);
        switch (mode)
        {
            case 0:
            default:
                dialog.getAlertDialog().dismiss();
                break;
        }
    }
}
