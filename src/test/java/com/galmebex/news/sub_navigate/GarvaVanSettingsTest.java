/*
 * Drives the settings screen through a User. Before each test, a stub server starts with the files
 * under the test hosts folder, the app starts, and the user clicks the settings icon, so every
 * test begins with the settings activity on top. Each test then checks what a row stores or opens.
 * Choices are read back from the app's data preferences file, named by a string resource, and from
 * the default preferences for the helper switch. The server is stopped after each test.
 */
package com.galmebex.news.sub_navigate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.iab.IabFragment;
import app.textsetting.TextSettingFragment;

import com.galmebex.lib.inappbrowser.InAppBrowserActivity;
import com.galmebex.news.R;
import com.galmebex.news.start.HostRunner;
import com.galmebex.news.start.User;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AppServer;

/** The settings screen that MainActivity's settings button opens: its rows, and what each entry does. */
@RunWith(HostRunner.class)
public class GarvaVanSettingsTest {

    private final AppServer server = new AppServer();
    /**
     * Each step lets the program work 1.5 s, half of User's 3 s default.
     */
    private final User user = new User().stepMillis(1500);

    @Before
    public void start() throws Exception {
        // The server runs before the user starts the app, so it is already up for any request the
        // app makes while starting.
        server.files(Paths.get("src/test/resources/hosts")).start();
        user.start();
        // After this click settles, the settings activity is the top one, which the tests cast
        // straight to GarvaVanActivity.
        user.click("icon_setting");
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void theScreenListsItsRowsAndStoresTheLayoutAndHelperChoices() throws Exception {
        GarvaVanActivity settings = (GarvaVanActivity) user.top();
        RecyclerView list = user.view("garvaVan_RecyclerView");
        assertEquals(4, list.getAdapter().getItemCount());
        // find returns null where view would throw, so a missing subscribe card shows up as a
        // failed assertion.
        assertNotNull(user.find("iab_no_subscription"));
        assertEquals("推播通知", ((TextView) user.view("settings_items_push")).getText().toString());
        assertEquals(settings.getString(R.string.textSetting_title_default),
                ((TextView) user.view("settings_items_textSize_summary")).getText().toString());

        user.click("settings_items_layout_large_type");
        // The large layout is stored as 0; the -1 default makes a missing key fail rather than
        // pass.
        assertEquals(0, data(settings).getInt("setting_layout_type", -1));
        assertTrue(user.view("settings_items_layout_large_icon").isSelected());
        assertFalse(user.view("settings_items_layout_small_icon").isSelected());

        user.click("settings_items_bot_switch");
        // The default of true means only a stored false passes.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("IS_OPEN_BOT", true));

        // Closing the screen tells MainActivity whether the lists keep the standard layout.
        settings.handleBackNavigation();
        // The result intent's isDefaultType extra is false because the large layout was picked;
        // the true default makes a missing extra fail.
        assertFalse(shadowOf(settings).getResultIntent().getBooleanExtra("isDefaultType", true));
    }

    @Test
    public void theTextSizeEntryOpensItsPageWhichStoresAndAppliesTheLevel() throws Exception {
        GarvaVanActivity settings = (GarvaVanActivity) user.top();
        // Opens the text size page as a fragment tagged text_setting inside the settings activity.
        user.click("settings_items_textSize_layout");
        Fragment page = settings.getSupportFragmentManager().findFragmentByTag("text_setting");
        assertTrue(page instanceof TextSettingFragment);

        ((SeekBar) page.getView().findViewById(R.id.seekBar)).setProgress(4);
        assertEquals(4, data(settings).getInt("setting_text_size", -1));
        // Level 4 is expected to show 26 sp, converted to pixels with the screen's metrics; the
        // 0.5 px tolerance absorbs rounding.
        float sp26 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 26f, settings.getResources().getDisplayMetrics());
        assertEquals(sp26, ((TextView) page.getView().findViewById(R.id.listContent)).getTextSize(), 0.5f);
        assertTrue(settings.getForceDefaultType());
    }

    @Test
    public void theSubscribeCardOfAReaderNotLoggedInOpensTheSubscriptionPage() throws Exception {
        // The card for a reader who is not logged in adds the subscription page as a fragment
        // tagged iab_page.
        user.click("iab_no_subscription");
        assertTrue(((GarvaVanActivity) user.top()).getSupportFragmentManager().findFragmentByTag("iab_page") instanceof IabFragment);
    }

    @Test
    public void thePushEntryOpensTheNotificationSettingsAndTheLinkRowsOpenTheirPages() throws Exception {
        // performClick is used without settle on purpose: settle takes the next started intent off
        // the activity, and this intent has an action but no component, so settle would drop it
        // before it could be read.
        user.view("settings_items_push_layout").performClick();
        Intent notifications = shadowOf(user.top()).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", notifications.getAction());

        // Row 3 is the card whose first entry opens a page in the in-app browser.
        user.row("garvaVan_RecyclerView", 3);
        user.click("others_item_group_layout");
        user.click("others_item_child_title");
        assertTrue(user.top() instanceof InAppBrowserActivity);
        // Back finishes the browser, and settle pops it so the settings activity is on top again.
        user.back();

        // The third entry of the same card, "about", shows the app's name and version.
        RecyclerView list = user.view("garvaVan_RecyclerView");
        // Entries of the card sit under others_items; child 2 is the third one, "about".
        ViewGroup entries = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.others_items);
        entries.getChildAt(2).findViewById(R.id.others_item_group_layout).performClick();
        // Gives the dialog time to show before it is read.
        user.settle(1000);
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(user.top().getString(R.string.app_name), shadowOf(about).getTitle().toString());
    }

    /**
     * The app's private preferences file, whose name comes from the sp_data string.
     */
    private static SharedPreferences data(Context context) {
        return context.getSharedPreferences(context.getString(R.string.sp_data), Context.MODE_PRIVATE);
    }
}
