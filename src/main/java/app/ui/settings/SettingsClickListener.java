/*
 * Click handler for TextSizeSettingsSheet whose behaviour is fixed by the action number given at
 * construction. Actions 0 to 5 move the sheet's seek bar to that level. Any other action reads the
 * clicked view's id and passes the auto-play mode for that row to setAutoPlay.
 */
package app.ui.settings;

import android.view.View;

import com.galmebex.news.R;

public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Set once per listener; the sheet builds one listener per text-size label with 0 to 5, and a
     * shared one with 6 for the video rows.
     */
    public final int action;
    public final TextSizeSettingsSheet dialog;

    public SettingsClickListener(TextSizeSettingsSheet textSizeSettingsSheet, int i) {
        this.action = i;
        this.dialog = textSizeSettingsSheet;
    }

    // Actions 0-5 pick a text size level; any other action handles the auto-play rows by view id.
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Each case passes its own action number as the progress, so the label built with
                // 3 moves the bar to level 3.
                this.dialog.seekBar.setProgress(0);
                break;
            case 1:
                this.dialog.seekBar.setProgress(1);
                break;
            case 2:
                this.dialog.seekBar.setProgress(2);
                break;
            case 3:
                this.dialog.seekBar.setProgress(3);
                break;
            case 4:
                this.dialog.seekBar.setProgress(4);
                break;
            case 5:
                this.dialog.seekBar.setProgress(5);
                break;
            default:
                // Row to mode mapping: none gives 2, Wi-Fi only gives 1, all gives 0. A view with
                // any other id does nothing.
                switch (view.getId()) {
                    case R.id.layout_setting_none:
                        this.dialog.setAutoPlay(2);
                        break;
                    case R.id.layout_setting_onlyWifi:
                        this.dialog.setAutoPlay(1);
                        break;
                    case R.id.layout_setting_all:
                        this.dialog.setAutoPlay(0);
                        break;
                }
        }
    }
}
