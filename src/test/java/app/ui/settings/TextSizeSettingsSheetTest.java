package app.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.galmebex.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The article menu's text size and video auto-play sheets: the chosen value is stored and shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextSizeSettingsSheetTest {

    private final int[] changes = new int[1];

    private TextSizeSettingsSheet open(AppCompatActivity activity, String type) {
        // As the article menu opens it (ArticleMenuItemClickListener, menu_textSetting).
        TextSizeSettingsSheet sheet = new TextSizeSettingsSheet();
        Bundle bundle = new Bundle();
        bundle.putString("dialog_type", type);
        sheet.setArguments(bundle);
        sheet.settingListener = () -> changes[0]++;
        sheet.show(activity.getSupportFragmentManager(), "text");
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    private static SharedPreferences data(Context context) {
        return context.getSharedPreferences(context.getString(R.string.sp_data), Context.MODE_PRIVATE);
    }

    @Test
    public void tappingASizeStoresItHighlightsItAndTellsTheArticle() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        data(activity).edit().putInt("setting_text_size", 3).commit();
        TextSizeSettingsSheet sheet = open(activity, "textSetting");
        assertEquals(3, sheet.seekBar.getProgress());
        assertEquals(ContextCompat.getColor(activity, R.color.white), sheet.biggerTitle.getCurrentTextColor());

        int before = changes[0];
        sheet.getView().findViewById(R.id.textSetting_Large_Title).performClick();
        assertEquals(2, data(activity).getInt("setting_text_size", -1));
        assertEquals(2, sheet.seekBar.getProgress());
        int white = ContextCompat.getColor(activity, R.color.white);
        int black = ContextCompat.getColor(activity, R.color.black);
        TextView[] labels = {sheet.smallTitle, sheet.defaultTitle, sheet.largeTitle, sheet.biggerTitle, sheet.xLargeTitle, sheet.maximumTitle};
        for (int i = 0; i < labels.length; i++) {
            assertEquals("label " + i, i == 2 ? white : black, labels[i].getCurrentTextColor());
        }
        assertEquals(before + 1, changes[0]);
    }

    @Test
    public void videoSheetStartsOnWifiOnlyAndStoresTheChosenRow() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TextSizeSettingsSheet sheet = open(activity, "videoSetting");
        assertTrue(sheet.btnOnlyWifi.isSelected());

        sheet.getView().findViewById(R.id.layout_setting_none).performClick();
        assertEquals(2, data(activity).getInt("setting_auto_play", -1));
        assertTrue(sheet.btnNone.isSelected());
        assertFalse(sheet.btnOnlyWifi.isSelected());

        sheet.getView().findViewById(R.id.layout_setting_all).performClick();
        assertEquals(0, data(activity).getInt("setting_auto_play", -1));
        assertTrue(sheet.btnAll.isSelected());
        assertFalse(sheet.btnNone.isSelected());
    }
}
