/*
 * As a dialog's dismiss listener, it opens the rating dialog after that dialog closes, however it
 * was dismissed.
 */
package app.main.listeners;

import android.content.DialogInterface;

import com.galmebex.news.MainActivity;

/**
 * Shows the rating prompt once the dialog is dismissed.
 */
public final class MainDismissListener implements DialogInterface.OnDismissListener {

    public final MainActivity activity;

    public MainDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        activity.showRatingDialog();
    }
}
