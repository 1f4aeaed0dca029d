/*
 * Bottom sheet that offers either a six-level text size picker or a three-choice video auto-play
 * picker, chosen by its "dialog_type" argument. onCreateView inflates the matching layout, wires
 * each label or row to a SettingsClickListener, and restores the saved choice from the private
 * preferences file named by R.string.sp_data. Text-size labels move the seek bar, and setAutoPlay
 * both saves a mode and selects its button. onResume then sets the dialog width and onStart the
 * bottom sheet height.
 */
package app.ui.settings;

import android.app.Dialog;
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

import app.news.util.NewsGlobals;

import app.push.IamTaskRunner;

import app.settings.sheet.ProgressSeekListener;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galmebex.news.R;
import com.galmebex.news.sub_navigate.seekbar.CustomSeekBar;

import flags.ArticleFlags;

import androidx.core.content.ContextCompat;

public class TextSizeSettingsSheet extends BottomSheetDialogFragment {
    /**
     * Labels for text-size levels 0 to 5 in the order small, default, large, bigger, xLarge,
     * maximum, matching the action numbers of their click listeners.
     */
    public TextView smallTitle;
    public TextView defaultTitle;
    public TextView largeTitle;
    public TextView biggerTitle;
    public TextView xLargeTitle;
    public TextView maximumTitle;

    /**
     * Null until onCreateView runs; setAutoPlay does nothing while it is null.
     */
    public SharedPreferences preferences;

    /**
     * Read from the "dialog_type" argument; only "textSetting" and "videoSetting" inflate a
     * layout.
     */
    public String dialogType;

    /**
     * Keys of the two int values stored in preferences.
     */
    public final String textSizeKey;
    public final String autoPlayKey;

    /**
     * Built with action 6, which falls through to the view-id branch, so this single instance can
     * serve all three auto-play rows.
     */
    public final SettingsClickListener clickListener;

    /**
     * Assigned only in text mode, so it stays null for a video sheet.
     */
    public CustomSeekBar seekBar;

    /**
     * These rows and the buttons below are assigned only in video mode; setAutoPlay reads the
     * buttons, so it relies on the video layout having been inflated.
     */
    public RelativeLayout layoutAll;
    public RelativeLayout layoutOnlyWifi;
    public RelativeLayout layoutNone;

    public ImageButton btnAll;
    public ImageButton btnOnlyWifi;
    public ImageButton btnNone;

    /**
     * Set in onCreateView and used for colour lookups, so updateTextSizeLabels works only after
     * onCreateView has run.
     */
    public FragmentActivity activity;

    /**
     * Told after each change of the text size, so that the open article can follow it.
     */
    public SheetCallback settingListener;

    public interface SheetCallback {
        void onTextSizeChanged();
    }

    /**
     * The click listener is created here, before any view exists, so onCreateView can attach it
     * straight away.
     */
    public TextSizeSettingsSheet() {
        this.textSizeKey = "setting_text_size";
        this.autoPlayKey = "setting_auto_play";
        this.clickListener = new SettingsClickListener(this, 6);
    }

    // Highlights the label of the chosen text size level (0-5) and resets the others.
    public final void updateTextSizeLabels(int i) {
        // The nested tests pick the branch for levels 0 to 5. Each branch gives the chosen label
        // H4 size, white text and icon_value_bg, and every other label H3 size, black text and no
        // background. Example: 3 fails the tests for 0, 1 and 2 and skips the ones for 4 and 5,
        // reaching the block that highlights biggerTitle.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            if (i == 5) {
                                ArticleFlags.setTextSize(this, R.dimen.H3_TextSize, this.smallTitle, 0);
                                this.smallTitle.setBackground(null);
                                this.smallTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
                                ArticleFlags.setTextSize(this, R.dimen.H3_TextSize, this.defaultTitle, 0);
                                this.defaultTitle.setBackground(null);
                                this.defaultTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
                                ArticleFlags.setTextSize(this, R.dimen.H3_TextSize, this.largeTitle, 0);
                                this.largeTitle.setBackground(null);
                                this.largeTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
                                ArticleFlags.setTextSize(this, R.dimen.H3_TextSize, this.xLargeTitle, 0);
                                this.xLargeTitle.setBackground(null);
                                this.xLargeTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
                                ArticleFlags.setTextSize(this, R.dimen.H3_TextSize, this.biggerTitle, 0);
                                this.biggerTitle.setBackground(null);
                                this.biggerTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
                                ArticleFlags.setTextSize(this, R.dimen.H4_TextSize, this.maximumTitle, 0);
                                this.maximumTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
                                this.maximumTitle.setBackgroundResource(R.mipmap.icon_value_bg);
                                return;
                            }
                            // Any value outside 0 to 5, such as 6 or -1, leaves all labels as they
                            // were.
                            return;
                        }
                        // Level 4: only xLargeTitle is highlighted.
                        ArticleFlags.setTextSize(this, R.dimen.H3_TextSize, this.smallTitle, 0);
                        this.smallTitle.setBackground(null);
                        this.smallTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
                        ArticleFlags.setTextSize(this, R.dimen.H3_TextSize, this.defaultTitle, 0);
                        this.defaultTitle.setBackground(null);
                        this.defaultTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
                        ArticleFlags.setTextSize(this, R.dimen.H3_TextSize, this.largeTitle, 0);
                        this.largeTitle.setBackground(null);
                        this.largeTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
                        ArticleFlags.setTextSize(this, R.dimen.H4_TextSize, this.xLargeTitle, 0);
                        this.xLargeTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
                        this.xLargeTitle.setBackgroundResource(R.mipmap.icon_value_bg);
                        ArticleFlags.setTextSize(this, R.dimen.H3_TextSize, this.biggerTitle, 0);
                        this.biggerTitle.setBackground(null);
                        this.biggerTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
                        ArticleFlags.setTextSize(this, R.dimen.H3_TextSize, this.maximumTitle, 0);
                        this.maximumTitle.setBackground(null);
                        this.maximumTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
                        return;
                    }
                    // Level 3: only biggerTitle is highlighted.
                    ArticleFlags.setTextSize(this, R.dimen.H3_TextSize, this.smallTitle, 0);
                    this.smallTitle.setBackground(null);
                    this.smallTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
                    ArticleFlags.setTextSize(this, R.dimen.H3_TextSize, this.defaultTitle, 0);
                    this.defaultTitle.setBackground(null);
                    this.defaultTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
                    ArticleFlags.setTextSize(this, R.dimen.H3_TextSize, this.largeTitle, 0);
                    this.largeTitle.setBackground(null);
                    this.largeTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
                    ArticleFlags.setTextSize(this, R.dimen.H3_TextSize, this.xLargeTitle, 0);
                    this.xLargeTitle.setBackground(null);
                    this.xLargeTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
                    ArticleFlags.setTextSize(this, R.dimen.H4_TextSize, this.biggerTitle, 0);
                    this.biggerTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
                    this.biggerTitle.setBackgroundResource(R.mipmap.icon_value_bg);
                    ArticleFlags.setTextSize(this, R.dimen.H3_TextSize, this.maximumTitle, 0);
                    this.maximumTitle.setBackground(null);
                    this.maximumTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
                    return;
                }
                // Level 2: only largeTitle is highlighted.
                ArticleFlags.setTextSize(this, R.dimen.H3_TextSize, this.smallTitle, 0);
                this.smallTitle.setBackground(null);
                this.smallTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
                ArticleFlags.setTextSize(this, R.dimen.H3_TextSize, this.defaultTitle, 0);
                this.defaultTitle.setBackground(null);
                this.defaultTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
                ArticleFlags.setTextSize(this, R.dimen.H4_TextSize, this.largeTitle, 0);
                this.largeTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
                this.largeTitle.setBackgroundResource(R.mipmap.icon_value_bg);
                ArticleFlags.setTextSize(this, R.dimen.H3_TextSize, this.xLargeTitle, 0);
                this.xLargeTitle.setBackground(null);
                this.xLargeTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
                ArticleFlags.setTextSize(this, R.dimen.H3_TextSize, this.biggerTitle, 0);
                this.biggerTitle.setBackground(null);
                this.biggerTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
                ArticleFlags.setTextSize(this, R.dimen.H3_TextSize, this.maximumTitle, 0);
                this.maximumTitle.setBackground(null);
                this.maximumTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
                return;
            }
            // Level 1: only defaultTitle is highlighted.
            ArticleFlags.setTextSize(this, R.dimen.H3_TextSize, this.smallTitle, 0);
            this.smallTitle.setBackground(null);
            this.smallTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
            ArticleFlags.setTextSize(this, R.dimen.H4_TextSize, this.defaultTitle, 0);
            this.defaultTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
            this.defaultTitle.setBackgroundResource(R.mipmap.icon_value_bg);
            ArticleFlags.setTextSize(this, R.dimen.H3_TextSize, this.largeTitle, 0);
            this.largeTitle.setBackground(null);
            this.largeTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
            ArticleFlags.setTextSize(this, R.dimen.H3_TextSize, this.xLargeTitle, 0);
            this.xLargeTitle.setBackground(null);
            this.xLargeTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
            ArticleFlags.setTextSize(this, R.dimen.H3_TextSize, this.biggerTitle, 0);
            this.biggerTitle.setBackground(null);
            this.biggerTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
            ArticleFlags.setTextSize(this, R.dimen.H3_TextSize, this.maximumTitle, 0);
            this.maximumTitle.setBackground(null);
            this.maximumTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
            return;
        }
        // Level 0: only smallTitle is highlighted.
        ArticleFlags.setTextSize(this, R.dimen.H4_TextSize, this.smallTitle, 0);
        this.smallTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
        this.smallTitle.setBackgroundResource(R.mipmap.icon_value_bg);
        ArticleFlags.setTextSize(this, R.dimen.H3_TextSize, this.defaultTitle, 0);
        this.defaultTitle.setBackground(null);
        this.defaultTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
        ArticleFlags.setTextSize(this, R.dimen.H3_TextSize, this.largeTitle, 0);
        this.largeTitle.setBackground(null);
        this.largeTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
        ArticleFlags.setTextSize(this, R.dimen.H3_TextSize, this.xLargeTitle, 0);
        this.xLargeTitle.setBackground(null);
        this.xLargeTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
        ArticleFlags.setTextSize(this, R.dimen.H3_TextSize, this.biggerTitle, 0);
        this.biggerTitle.setBackground(null);
        this.biggerTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
        ArticleFlags.setTextSize(this, R.dimen.H3_TextSize, this.maximumTitle, 0);
        this.maximumTitle.setBackground(null);
        this.maximumTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
    }

    // Stores the auto-play mode (0 all, 1 Wi-Fi only, 2 none) and selects its button.
    public final void setAutoPlay(int i) {
        // Without preferences nothing is saved and no button changes. apply writes the value to
        // disk in the background.
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences != null) {
            sharedPreferences.edit().putInt(this.autoPlayKey, i).apply();
            // For 0, 1 and 2 exactly one of the three buttons ends up selected. The value is
            // stored first, so an unknown mode such as 3 is saved even though the return below
            // leaves the buttons untouched.
            if (i == 0) {
                this.btnAll.setSelected(true);
                this.btnOnlyWifi.setSelected(false);
                this.btnNone.setSelected(false);
                return;
            }
            if (i != 1) {
                if (i == 2) {
                    this.btnAll.setSelected(false);
                    this.btnOnlyWifi.setSelected(false);
                    this.btnNone.setSelected(true);
                    return;
                }
                return;
            }
            this.btnAll.setSelected(false);
            this.btnOnlyWifi.setSelected(true);
            this.btnNone.setSelected(false);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The fragment must be attached here, since the activity is used at once for the
        // preferences.
        FragmentActivity activity = getActivity();
        this.activity = activity;
        // Mode 0 is MODE_PRIVATE.
        this.preferences = activity.getSharedPreferences(activity.getString(R.string.sp_data), 0);
        // The sheet must be created with arguments; the checks below call equals on this value, so
        // it must not be null.
        String string = getArguments().getString("dialog_type");
        this.dialogType = string;
        // Stays null for any type other than the two known ones, and in that case null is returned
        // at the end.
        View view = null;
        if (string != null) {
            if (string.equals("textSetting")) {
                view = layoutInflater.inflate(R.layout.tool_sheet_dialog_text_layout, viewGroup, false);
            } else if (this.dialogType.equals("videoSetting")) {
                view = layoutInflater.inflate(R.layout.tool_sheet_dialog_video_layout, viewGroup, false);
            }
        }
        if (this.dialogType.equals("textSetting")) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // Fills displayMetrics from the default display; its width is used only when
            // orientation is not locked.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            CustomSeekBar customSeekBar = (CustomSeekBar) view.findViewById(R.id.textSetting_SeekBar);
            this.seekBar = customSeekBar;
            // The seek bar is inset by a twelfth of the sheet width on each side.
            if (NewsGlobals.orientationLock != 0) {
                // Unit 1 is COMPLEX_UNIT_DIP, so 480 dp becomes pixels. At density 2.0 that is 960
                // px, giving 80 px of padding on each side.
                int sheetWidth = (int) TypedValue.applyDimension(1, 480.0f, getResources().getDisplayMetrics());
                // The right padding repeats the same conversion, so both sides match.
                customSeekBar.setPadding(sheetWidth / 12, 0, ((int) TypedValue.applyDimension(1, 480.0f, getResources().getDisplayMetrics())) / 12, 0);
            } else {
                // Example: a 1080 px wide display gives 90 px of padding on each side.
                int i = displayMetrics.widthPixels / 12;
                customSeekBar.setPadding(i, 0, i, 0);
            }
            this.seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this, 2));
            TextView textView = (TextView) view.findViewById(R.id.textSetting_Small_Title);
            this.smallTitle = textView;
            // Each label's listener number equals its level, so a click sets the seek bar to that
            // label's level.
            textView.setOnClickListener(new SettingsClickListener(this, 0));
            TextView textView2 = (TextView) view.findViewById(R.id.textSetting_Default_Title);
            this.defaultTitle = textView2;
            textView2.setOnClickListener(new SettingsClickListener(this, 1));
            TextView textView3 = (TextView) view.findViewById(R.id.textSetting_Large_Title);
            this.largeTitle = textView3;
            textView3.setOnClickListener(new SettingsClickListener(this, 2));
            TextView textView4 = (TextView) view.findViewById(R.id.textSetting_Bigger_Title);
            this.biggerTitle = textView4;
            textView4.setOnClickListener(new SettingsClickListener(this, 3));
            TextView textView5 = (TextView) view.findViewById(R.id.textSetting_XLarge_Title);
            this.xLargeTitle = textView5;
            textView5.setOnClickListener(new SettingsClickListener(this, 4));
            TextView textView6 = (TextView) view.findViewById(R.id.textSetting_Maximum_Title);
            this.maximumTitle = textView6;
            textView6.setOnClickListener(new SettingsClickListener(this, 5));
            SharedPreferences sharedPreferences = this.preferences;
            if (sharedPreferences != null) {
                // Level 1 is used when nothing is stored. The stored level is read three times
                // from the same key: for the bar's level, its progress, and the labels.
                this.seekBar.setTextSizeLevel(sharedPreferences.getInt(this.textSizeKey, 1));
                String str = this.textSizeKey;
                this.seekBar.setProgress(this.preferences.getInt(str, 1));
                // The labels are refreshed here directly from the stored value.
                updateTextSizeLabels(this.preferences.getInt(str, 1));
                // Returning early gives the same view as the end of the method; without
                // preferences the level is simply not restored.
                return view;
            }
        } else if (this.dialogType.equals("videoSetting")) {
            this.layoutAll = (RelativeLayout) view.findViewById(R.id.layout_setting_all);
            this.layoutOnlyWifi = (RelativeLayout) view.findViewById(R.id.layout_setting_onlyWifi);
            this.layoutNone = (RelativeLayout) view.findViewById(R.id.layout_setting_none);
            // All three rows share one listener, which tells them apart by view id.
            SettingsClickListener settingsClickListener = this.clickListener;
            this.layoutAll.setOnClickListener(settingsClickListener);
            this.layoutOnlyWifi.setOnClickListener(settingsClickListener);
            this.layoutNone.setOnClickListener(settingsClickListener);
            this.btnAll = (ImageButton) view.findViewById(R.id.btn_setting_all);
            this.btnOnlyWifi = (ImageButton) view.findViewById(R.id.btn_setting_onlyWifi);
            this.btnNone = (ImageButton) view.findViewById(R.id.btn_setting_none);
            SharedPreferences sharedPreferences2 = this.preferences;
            if (sharedPreferences2 != null) {
                // Mode 1 is used when nothing is stored, and setAutoPlay writes that value back to
                // preferences as it selects the button.
                setAutoPlay(sharedPreferences2.getInt(this.autoPlayKey, 1));
            }
        }
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        // The width is set before super.onResume. A dialog without a window keeps its default
        // size.
        if (getDialog().getWindow() != null) {
            WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
            if (NewsGlobals.orientationLock != 0) {
                // Locked orientation fixes the width at 480 dp converted to pixels, the same width
                // used for the seek bar padding.
                attributes.width = (int) TypedValue.applyDimension(1, 480.0f, getResources().getDisplayMetrics());
            } else {
                // -1 is MATCH_PARENT, so the sheet spans the window.
                attributes.width = -1;
            }
            getDialog().getWindow().setAttributes(attributes);
        }
        super.onResume();
    }

    @Override // com.google.android.material.bottomsheet.BottomSheetDialogFragment, androidx.fragment.app.DialogFragment, androidx.fragment.app.Fragment
    public final void onStart() {
        View bottomSheet;
        // super.onStart runs first, since DialogFragment shows its dialog there and the sheet view
        // is looked up after that.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // design_bottom_sheet is the Material bottom sheet container; its height becomes 120
            // dp, which is 360 px at density 3.0.
            bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            bottomSheet.getLayoutParams().height = (int) TypedValue.applyDimension(1, 120.0f, getResources().getDisplayMetrics());
        } else {
            // With no dialog, null is still handed to the runner below.
            bottomSheet = null;
        }
        View view = getView();
        // Posting defers the runner to the UI thread's queue, so it runs after onStart has
        // returned.
        view.post(new IamTaskRunner(9, view, bottomSheet));
    }
}
