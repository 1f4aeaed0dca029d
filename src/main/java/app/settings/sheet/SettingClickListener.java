/*
 * Routes clicks on the settings sheet. A listener built with level 0-5 moves the sheet's text size
 * bar to that position. Any other mode maps the clicked row's view id to a video value 0, 1 or 2,
 * which the sheet then saves.
 */
package app.settings.sheet;

import android.view.View;

import com.galmebex.news.R;

public final class SettingClickListener implements View.OnClickListener {

    // 0-5 select a text size level; any other value handles the video setting rows by view id
    public final int mode;

    public final ToolSheetDialog sheet;

    public SettingClickListener(ToolSheetDialog sheet,int mode){
        this.mode = mode; this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        switch (mode){case 0:sheet.textSizeBar.setProgress(0);return;
            case 1:sheet.textSizeBar.setProgress(1);return;
            case 2:sheet.textSizeBar.setProgress(2);return;
            case 3:sheet.textSizeBar.setProgress(3);return;
            case 4:sheet.textSizeBar.setProgress(4);return;
            case 5:sheet.textSizeBar.setProgress(5);return;
            default:{
                // A view id outside the three video rows falls to the default case and does
                // nothing.
                switch (view.getId()){case R.id.layout_setting_all:sheet.saveVideoSetting(0);break;
                    case R.id.layout_setting_onlyWifi:sheet.saveVideoSetting(1);break;
                    case R.id.layout_setting_none:sheet.saveVideoSetting(2);return;default:return;}}}
    }
}
