/*
 * Shows a bottom sheet for one of two settings, chosen by the "dialog_type" argument: a text size
 * picker or a video auto-play picker. onCreateView opens the shared preferences, then setUI
 * inflates the matching layout, wires SettingClickListener instances to its views and restores the
 * stored value. prefs and the view fields must therefore be set before applyTextSize or
 * saveVideoSetting run. Taps on the text labels move textSizeBar, while taps on the video rows go
 * through the shared clickListener to saveVideoSetting, which stores the choice and updates the
 * three buttons. onResume sizes the dialog window before the fragment resumes.
 */
package app.settings.sheet;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galmebex.news.R;
import com.galmebex.news.sub_navigate.seekbar.CustomSeekBar;
import androidx.core.content.ContextCompat;
import app.core.UiDelegate;
import app.news.util.NewsGlobals;
import flags.ArticleFlags;

public class ToolSheetDialog extends BottomSheetDialogFragment {

    /**
     * Holds the "dialog_type" argument read in setUI; only "textSetting" and "videoSetting"
     * produce a layout.
     */
    public String dialogType;
    /**
     * Preference key for the text size level, read with a default of 1 when the text sheet is
     * built.
     */
    public final String textSizeKey = "setting_text_size";
    /**
     * Preference key for the video value written by saveVideoSetting; a missing entry reads as 1.
     */
    public final String autoPlayKey = "setting_auto_play";

    /**
     * Mode 6 falls outside 0-5, so this one listener takes the view id branch and serves all three
     * video rows.
     */
    public final SettingClickListener clickListener = new SettingClickListener(this,6);

    /**
     * Set in onCreateView and used as the context for the colour lookups in applyTextSize.
     */
    public FragmentActivity activity;
    public UiDelegate settingsStore;
    /**
     * Opened from the preference file named by the sp_data string. The restore steps and
     * saveVideoSetting skip their work while it is null.
     */
    public SharedPreferences prefs;

    /**
     * Bar with positions 0-5; a tap on a label sets its progress through SettingClickListener.
     */
    public CustomSeekBar textSizeBar;
    public TextView smallTitle,defaultTitle,largeTitle,biggerTitle,xLargeTitle,maximumTitle;

    /**
     * The three rows are the click targets; the ImageButtons below only show which value is
     * selected.
     */
    public RelativeLayout allLayout;
    public RelativeLayout onlyWifiLayout;
    public RelativeLayout noneLayout;

    public ImageButton allButton;
    public ImageButton onlyWifiButton;
    public ImageButton noneButton;

    /**
     * Highlights one label per level. The matching label gets the H4_TextSize dimension, white
     * text and the icon_value_bg background, and the other five get H3_TextSize, black text and no
     * background, so each call resets all six. For example, level 2 highlights largeTitle and
     * leaves smallTitle, defaultTitle, xLargeTitle, biggerTitle and maximumTitle plain. Any level
     * outside 0-5 leaves the labels unchanged. The six views must already have been found by
     * setUI.
     */
    public final void applyTextSize(int level){switch (level){
        case 0:{ArticleFlags.setTextSize(this, R.dimen.H4_TextSize,smallTitle,0);
            smallTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
            smallTitle.setBackgroundResource(R.mipmap.icon_value_bg);

            ArticleFlags.setTextSize(this, R.dimen.H3_TextSize,defaultTitle,0);
            defaultTitle.setBackground(null);
            defaultTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));

            ArticleFlags.setTextSize(this, R.dimen.H3_TextSize,largeTitle,0);
            largeTitle.setBackground(null);
            largeTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));

            ArticleFlags.setTextSize(this, R.dimen.H3_TextSize,xLargeTitle,0);
            xLargeTitle.setBackground(null);
            xLargeTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));

            ArticleFlags.setTextSize(this, R.dimen.H3_TextSize,biggerTitle,0);
            biggerTitle.setBackground(null);
            biggerTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));

            ArticleFlags.setTextSize(this, R.dimen.H3_TextSize,maximumTitle,0);
            maximumTitle.setBackground(null);
            maximumTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));return;}
        case 1:{ArticleFlags.setTextSize(this, R.dimen.H3_TextSize,smallTitle,0);
            smallTitle.setBackground(null);
            smallTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));

            ArticleFlags.setTextSize(this, R.dimen.H4_TextSize,defaultTitle,0);
            defaultTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
            defaultTitle.setBackgroundResource(R.mipmap.icon_value_bg);

            ArticleFlags.setTextSize(this, R.dimen.H3_TextSize,largeTitle,0);
            largeTitle.setBackground(null);
            largeTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));

            ArticleFlags.setTextSize(this, R.dimen.H3_TextSize,xLargeTitle,0);
            xLargeTitle.setBackground(null);
            xLargeTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));

            ArticleFlags.setTextSize(this, R.dimen.H3_TextSize,biggerTitle,0);
            biggerTitle.setBackground(null);
            biggerTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));

            ArticleFlags.setTextSize(this, R.dimen.H3_TextSize,maximumTitle,0);
            maximumTitle.setBackground(null);
            maximumTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));return;}
        case 2:{ArticleFlags.setTextSize(this, R.dimen.H3_TextSize,smallTitle,0);
            smallTitle.setBackground(null);
            smallTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));

            ArticleFlags.setTextSize(this, R.dimen.H3_TextSize,defaultTitle,0);
            defaultTitle.setBackground(null);
            defaultTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));

            ArticleFlags.setTextSize(this, R.dimen.H4_TextSize,largeTitle,0);
            largeTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
            largeTitle.setBackgroundResource(R.mipmap.icon_value_bg);

            ArticleFlags.setTextSize(this, R.dimen.H3_TextSize,xLargeTitle,0);
            xLargeTitle.setBackground(null);
            xLargeTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));

            ArticleFlags.setTextSize(this, R.dimen.H3_TextSize,biggerTitle,0);
            biggerTitle.setBackground(null);
            biggerTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));

            ArticleFlags.setTextSize(this, R.dimen.H3_TextSize,maximumTitle,0);
            maximumTitle.setBackground(null);
            maximumTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));return;}
        case 3:{ArticleFlags.setTextSize(this, R.dimen.H3_TextSize,smallTitle,0);
            smallTitle.setBackground(null);
            smallTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));

            ArticleFlags.setTextSize(this, R.dimen.H3_TextSize,defaultTitle,0);
            defaultTitle.setBackground(null);
            defaultTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));

            ArticleFlags.setTextSize(this, R.dimen.H3_TextSize,largeTitle,0);
            largeTitle.setBackground(null);
            largeTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));

            ArticleFlags.setTextSize(this, R.dimen.H3_TextSize,xLargeTitle,0);
            xLargeTitle.setBackground(null);
            xLargeTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));

            // Level 3 highlights biggerTitle, not xLargeTitle, matching the listener mode setUI
            // gives biggerTitle.
            ArticleFlags.setTextSize(this, R.dimen.H4_TextSize,biggerTitle,0);
            biggerTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
            biggerTitle.setBackgroundResource(R.mipmap.icon_value_bg);

            ArticleFlags.setTextSize(this, R.dimen.H3_TextSize,maximumTitle,0);
            maximumTitle.setBackground(null);
            maximumTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));return;}
        case 4:{ArticleFlags.setTextSize(this, R.dimen.H3_TextSize,smallTitle,0);
            smallTitle.setBackground(null);
            smallTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));

            ArticleFlags.setTextSize(this, R.dimen.H3_TextSize,defaultTitle,0);
            defaultTitle.setBackground(null);
            defaultTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));

            ArticleFlags.setTextSize(this, R.dimen.H3_TextSize,largeTitle,0);
            largeTitle.setBackground(null);
            largeTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));

            ArticleFlags.setTextSize(this, R.dimen.H4_TextSize,xLargeTitle,0);
            xLargeTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
            xLargeTitle.setBackgroundResource(R.mipmap.icon_value_bg);

            ArticleFlags.setTextSize(this, R.dimen.H3_TextSize,biggerTitle,0);
            biggerTitle.setBackground(null);
            biggerTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));

            ArticleFlags.setTextSize(this, R.dimen.H3_TextSize,maximumTitle,0);
            maximumTitle.setBackground(null);
            maximumTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));return;}
        case 5:{ArticleFlags.setTextSize(this, R.dimen.H3_TextSize,smallTitle,0);
            smallTitle.setBackground(null);
            smallTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));

            ArticleFlags.setTextSize(this, R.dimen.H3_TextSize,defaultTitle,0);
            defaultTitle.setBackground(null);
            defaultTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));

            ArticleFlags.setTextSize(this, R.dimen.H3_TextSize,largeTitle,0);
            largeTitle.setBackground(null);
            largeTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));

            ArticleFlags.setTextSize(this, R.dimen.H3_TextSize,xLargeTitle,0);
            xLargeTitle.setBackground(null);
            xLargeTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));

            ArticleFlags.setTextSize(this, R.dimen.H3_TextSize,biggerTitle,0);
            biggerTitle.setBackground(null);
            biggerTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));

            ArticleFlags.setTextSize(this, R.dimen.H4_TextSize,maximumTitle,0);
            maximumTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
            maximumTitle.setBackgroundResource(R.mipmap.icon_value_bg);return;}
        default:}}

    /**
     * Stores the mode under autoPlayKey with apply(), which updates the in-memory preferences at
     * once and writes to disk in the background. It then marks one of the three buttons selected.
     * Nothing happens while prefs is null. A mode outside 0-2 is still stored but leaves every
     * button as it was. The three buttons must be found before the first call.
     */
    public final void saveVideoSetting(int mode){if(this.prefs!=null){
        this.prefs.edit().putInt(autoPlayKey, mode).apply(); switch (mode){
        // All three buttons are set on each call, so only the chosen one stays selected.
        case 0:allButton.setSelected(true);
            onlyWifiButton.setSelected(false);
            noneButton.setSelected(false);return;
        case 1:allButton.setSelected(false);
            onlyWifiButton.setSelected(true);
            noneButton.setSelected(false);return;
        case 2:allButton.setSelected(false);
            onlyWifiButton.setSelected(false);
            noneButton.setSelected(true);return;
        default:}}
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity and prefs are captured here, before setUI, because the restore steps there read
        // prefs; preference mode 0 is the private mode.
        this.activity = this.getActivity(); this.prefs = this.activity.getSharedPreferences(this.activity.getString(R.string.sp_data), 0);
        return this.setUI(inflater,container);
    }

    /**
     * Returns the inflated layout for dialogType after wiring its listeners and restoring the
     * saved value for that type.
     */
    private View setUI(LayoutInflater inflater,ViewGroup container) {
        // An unknown or absent type leaves view null.
        final View view; if((this.dialogType=this.getArguments().getString("dialog_type"))!=null){
            if(this.dialogType.equals("textSetting")){view=inflater.inflate(R.layout.tool_sheet_dialog_text_layout, container, false);}
            else if(this.dialogType.equals("videoSetting")){view=inflater.inflate(R.layout.tool_sheet_dialog_video_layout, container, false);}
            else{view = null;}
        }else{view = null;}

        if(this.dialogType.equals("textSetting")){
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            // Reads the display metrics of the activity's window so the bar padding can follow the
            // screen width.
            this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            this.textSizeBar = view.findViewById(R.id.textSetting_SeekBar);
            // With tabletMode set, the sheet is 480dp wide (see onResume), so each side gets 480dp
            // / 12 = 40dp, converted to pixels.
            if(NewsGlobals.tabletMode != 0){
                this.textSizeBar.setPadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 480, this.getResources().getDisplayMetrics())/12, 0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 480, this.getResources().getDisplayMetrics())/12, 0);
            }else{
                // Without tabletMode, each side gets a twelfth of the screen width; a 1080px wide
                // screen gives 90px on each side.
                this.textSizeBar.setPadding(displayMetrics.widthPixels/12, 0, displayMetrics.widthPixels/12, 0);
            }
            // A ProgressSeekListener built with mode 0 receives the bar's change events.
            this.textSizeBar.setOnSeekBarChangeListener(new ProgressSeekListener(this,0));
            // Each label's listener carries its own level, so a tap sets the bar to that position.
            this.smallTitle = view.findViewById(R.id.textSetting_Small_Title); this.smallTitle.setOnClickListener(new SettingClickListener(this,0));
            this.defaultTitle = view.findViewById(R.id.textSetting_Default_Title); this.defaultTitle.setOnClickListener(new SettingClickListener(this,1));
            this.largeTitle = view.findViewById(R.id.textSetting_Large_Title); this.largeTitle.setOnClickListener(new SettingClickListener(this,2));
            this.biggerTitle = view.findViewById(R.id.textSetting_Bigger_Title); this.biggerTitle.setOnClickListener(new SettingClickListener(this,3));
            this.xLargeTitle = view.findViewById(R.id.textSetting_XLarge_Title); this.xLargeTitle.setOnClickListener(new SettingClickListener(this,4));
            this.maximumTitle = view.findViewById(R.id.textSetting_Maximum_Title); this.maximumTitle.setOnClickListener(new SettingClickListener(this,5));
            // Restores the stored level, default 1, to the bar's level setting, its position and
            // the label highlight, reading the preference once for each step.
            if(this.prefs!=null){this.textSizeBar.setTextSizeLevel(this.prefs.getInt(this.textSizeKey, 1));
                this.textSizeBar.setProgress(this.prefs.getInt(this.textSizeKey, 1));
                this.applyTextSize(this.prefs.getInt(this.textSizeKey, 1));}
        }else if(this.dialogType.equals("videoSetting")){
            this.allLayout = view.findViewById(R.id.layout_setting_all);
            this.onlyWifiLayout = view.findViewById(R.id.layout_setting_onlyWifi);
            this.noneLayout = view.findViewById(R.id.layout_setting_none);
            // The three rows share clickListener, which tells them apart by view id.
            this.allLayout.setOnClickListener(this.clickListener);
            this.onlyWifiLayout.setOnClickListener(this.clickListener);
            this.noneLayout.setOnClickListener(this.clickListener);
            this.allButton = view.findViewById(R.id.btn_setting_all);
            this.onlyWifiButton = view.findViewById(R.id.btn_setting_onlyWifi);
            this.noneButton = view.findViewById(R.id.btn_setting_none);
            // Runs after the buttons are found, since it selects one of them. Passing the stored
            // value, default 1, also writes that same value back to the preferences.
            if(this.prefs!=null) this.saveVideoSetting(this.prefs.getInt(this.autoPlayKey, 1));
        } return view;
    }

    @Override
    public final void onResume() {
        // Sizing is skipped when the dialog has no window.
        if (this.getDialog().getWindow() != null){
            final WindowManager.LayoutParams layoutParams = this.getDialog().getWindow().getAttributes();
            // fixed 480dp width when the flag is set, full width otherwise
            if(NewsGlobals.tabletMode != 0){
                // Converts 480dp to pixels at the current density; at density 2.0 this is 960px.
                layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 480, this.getResources().getDisplayMetrics());
            }else{
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            } this.getDialog().getWindow().setAttributes(layoutParams);
        } super.onResume();
    }
}
