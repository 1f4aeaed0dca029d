package com.galmebex.news.sub_navigate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import app.garvavan.ChannelSettingsAdapter;
import app.garvavan.GarvaVanFragment;
import app.iab.IabFragment;
import app.news.util.NewsGlobals;
import app.textsetting.TextSettingFragment;

import com.galmebex.news.R;
import com.galmebex.news.start.HostRunner;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The settings screen that the main menu opens: what each setting stores, and the unpaid member's card. */
@RunWith(HostRunner.class)
public class GarvaVanSettingsTest {

    private static final String SETTINGS = "[{\"type\":20,\"item_list\":[{\"type\":0,\"name\":\"Push\"},"
            + "{\"type\":1,\"name\":\"Layout\"},{\"type\":2,\"name\":\"Text size\"}]}]";

    private static SharedPreferences data(Context context) {
        return context.getSharedPreferences(context.getString(R.string.sp_data), Context.MODE_PRIVATE);
    }

    private static GarvaVanActivity open(String garvaVanData) {
        data(RuntimeEnvironment.getApplication()).edit().putString("garvaVan_data", garvaVanData).commit();
        GarvaVanActivity activity = Robolectric.buildActivity(GarvaVanActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void layoutAndHelperBotChoicesAreStoredAndReportedBack() {
        data(RuntimeEnvironment.getApplication()).edit().putInt("setting_text_size", 2).commit();
        GarvaVanActivity activity = open(SETTINGS);
        assertEquals(activity.getString(R.string.textSetting_title_large),
                ((TextView) activity.findViewById(R.id.settings_items_textSize_summary)).getText().toString());

        activity.findViewById(R.id.settings_items_layout_large_type).performClick();
        assertEquals(0, data(activity).getInt("setting_layout_type", -1));
        assertTrue(activity.findViewById(R.id.settings_items_layout_large_icon).isSelected());
        assertFalse(activity.findViewById(R.id.settings_items_layout_small_icon).isSelected());

        activity.findViewById(R.id.settings_items_bot_switch).performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("IS_OPEN_BOT", true));

        // Closing the screen tells MainActivity whether the lists keep the standard layout.
        activity.handleBackNavigation();
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("isDefaultType", true));
    }

    @Test
    public void textSizePageStoresAndAppliesTheChosenLevel() {
        GarvaVanActivity activity = open(SETTINGS);
        activity.findViewById(R.id.settings_items_textSize_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("text_setting");
        assertTrue(page instanceof TextSettingFragment);

        ((SeekBar) page.getView().findViewById(R.id.seekBar)).setProgress(4);
        assertEquals(4, data(activity).getInt("setting_text_size", -1));
        float sp26 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 26f, activity.getResources().getDisplayMetrics());
        assertEquals(sp26, ((TextView) page.getView().findViewById(R.id.listContent)).getTextSize(), 0.5f);
        assertTrue(activity.getForceDefaultType());
    }

    @Test
    public void unpaidMemberGetsTheSubscribeCardThatOpensTheSubscriptionPage() {
        GarvaVanActivity activity = open("[{\"type\":50}]");
        View subscribe = activity.findViewById(R.id.iab_no_subscription);
        subscribe.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("iab_page") instanceof IabFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_container_iab).getVisibility());
    }

    @Test
    public void onlyAnAccountOfMemberTypeOneWithPurchasesOnGetsTheMemberCard() throws Exception {
        GarvaVanActivity activity = open("[{\"type\":50}]");
        GarvaVanFragment list = (GarvaVanFragment) activity.getSupportFragmentManager().findFragmentById(R.id.sub_navigate_mainLayout);
        SharedPreferences account = activity.getSharedPreferences("membershipCase", Context.MODE_PRIVATE);
        JSONArray items = new JSONArray("[{\"type\":50}]");
        boolean iab = NewsGlobals.isIabEnabled;
        try {
            NewsGlobals.isIabEnabled = true;
            account.edit().putString("currentWebAccount", "web@mail.com").putString("member_type", "1").commit();
            assertEquals(501, new ChannelSettingsAdapter(items, list.getAdapter().getListener(), data(activity), account).getItemViewType(0));
            account.edit().putString("member_type", "0").commit();
            assertEquals(502, new ChannelSettingsAdapter(items, list.getAdapter().getListener(), data(activity), account).getItemViewType(0));
            account.edit().putString("member_type", "1").remove("currentWebAccount").commit();
            assertEquals(502, new ChannelSettingsAdapter(items, list.getAdapter().getListener(), data(activity), account).getItemViewType(0));
            NewsGlobals.isIabEnabled = false;
            account.edit().putString("currentWebAccount", "web@mail.com").commit();
            assertEquals(502, new ChannelSettingsAdapter(items, list.getAdapter().getListener(), data(activity), account).getItemViewType(0));
        } finally {
            NewsGlobals.isIabEnabled = iab;
        }
    }
}
