package app.update.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galmebex.news.R;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AppServer;

/** The update reminder: the version config on the config host decides whether a reminder shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateReminderDialogTest {

    private static final String NEWER = "{\"status\":\"on\",\"versionName\":\"4.43.0\",\"versionCode\":220,"
            + "\"support_SDK_level\":21,\"title\":\"New version\",\"body\":\"Faster pages\","
            + "\"Android_url\":\"market://details?id=app\",\"button_name\":{\"update_now\":\"Get it\"}}";

    private AppServer server;
    private Path config;

    @Before
    public void startServer() throws Exception {
        Path root = Files.createTempDirectory("hosts");
        config = Files.createDirectories(root.resolve("config.example/app/dailynews/version")).resolve("config_Android.json");
        Files.write(config, NEWER.getBytes(StandardCharsets.UTF_8));
        server = new AppServer().files(root);
        server.start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Shows the reminder as MainActivity.showUpdateDialog does, and returns the dialog that appeared, or null. */
    private AlertDialog showReminder(AppCompatActivity activity) throws Exception {
        UpdateReminderDialog dialog = new UpdateReminderDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("versionCode", 210);
        bundle.putString("configUrl", "https://config.example/app/dailynews/version/config_Android.json");
        dialog.setArguments(bundle);
        dialog.setAppContext(activity.getApplicationContext());
        dialog.setDeviceSdkLevel(Build.VERSION.SDK_INT);
        ShadowDialog.reset();
        dialog.show(activity.getSupportFragmentManager(), "update_dialog");
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionInTheConfigShowsTheReminder() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AlertDialog shown = showReminder(activity);
        assertEquals("New version", ((TextView) shown.findViewById(R.id.reminder_title)).getText().toString());
        assertEquals("Faster pages", ((TextView) shown.findViewById(R.id.reminder_content)).getText().toString());
        assertEquals("Get it", shown.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(1, server.requests().size());
    }

    @Test
    public void doNotRemindHoldsBackThatVersionAndLaterWaitsItsDays() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        showReminder(activity).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(showReminder(activity));

        activity.getSharedPreferences("reminderData", Context.MODE_PRIVATE).edit().clear().commit();
        showReminder(activity).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int fetches = server.requests().size();
        assertNull(showReminder(activity));
        assertEquals(fetches, server.requests().size()); // within the delay the config is not even fetched
    }

    @Test
    public void theNearestNewerEntryThatTheDeviceSupportsIsChosen() throws Exception {
        UpdateReminderDialog dialog = new UpdateReminderDialog();
        dialog.setCurrentVersionCode(100);
        dialog.setDeviceSdkLevel(30);
        JSONObject config = new JSONObject("{"
                + "\"a\":{\"status\":\"on\",\"versionName\":\"a\",\"versionCode\":120,\"support_SDK_level\":21},"
                + "\"b\":{\"status\":\"on\",\"versionName\":\"b\",\"versionCode\":105,\"support_SDK_level\":21},"
                + "\"c\":{\"status\":\"off\",\"versionName\":\"c\",\"versionCode\":101,\"support_SDK_level\":21},"
                + "\"d\":{\"status\":\"on\",\"versionName\":\"d\",\"versionCode\":102,\"support_SDK_level\":31},"
                + "\"e\":{\"status\":\"on\",\"versionName\":\"e\",\"versionCode\":103},"
                + "\"f\":{\"status\":\"on\",\"versionName\":\"f\",\"versionCode\":100,\"support_SDK_level\":21}}");
        assertEquals("b", UpdateReminderDialog.selectLatestUpdate(dialog, config).getString("versionName"));
        assertNull(UpdateReminderDialog.selectLatestUpdate(dialog, new JSONObject(
                "{\"status\":\"on\",\"versionName\":\"x\",\"versionCode\":100,\"support_SDK_level\":21}")));
    }
}
