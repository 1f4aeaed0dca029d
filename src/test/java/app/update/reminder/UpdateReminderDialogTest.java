package app.update.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.widget.TextView;

import app.news.util.NewsGlobals;

import com.galmebex.news.R;
import com.galmebex.news.start.HostRunner;
import com.galmebex.news.start.User;

import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.AppServer;

/** The update reminder: after the start's announcement and tips, the version config on the config host decides. */
@RunWith(HostRunner.class)
public class UpdateReminderDialogTest {

    private static final String CONFIG = "GET config.example/app/dailynews/version/config_Android.json";

    private final AppServer server = new AppServer();
    /** The version config that the config host serves. */
    private String config;
    private long fetchesBefore;

    private static String version(int code, String name) {
        return "{\"status\":\"on\",\"versionName\":\"" + name + "\",\"versionCode\":" + code + ",\"support_SDK_level\":21,"
                + "\"title\":\"新版本 " + name + "\",\"body\":\"頁面載入更快\",\"button_name\":{\"update_now\":\"馬上更新\"}}";
    }

    @Before
    public void serve() throws Exception {
        server.files(Paths.get("src/test/resources/hosts")).host("config.example", exchange -> {
            byte[] body = config.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        }).start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Starts the program afresh (a new process); on the first start closes the instructions and the two tips. */
    private User start(boolean first) throws Exception {
        fetchesBefore = configFetches();
        NewsGlobals.isTrialActive = false; // a fresh process
        User user = new User();
        user.start();
        if (first) {
            user.click("skipBtn").click("tip_vip_1").click("instruction_background_ai_search");
        }
        return user;
    }

    private long configFetches() {
        return server.requests().stream().filter(CONFIG::equals).count();
    }

    /** The reminder that shows once this start fetched the config, or null (also when it fetched none). */
    private AlertDialog reminder(User user) throws Exception {
        user.waitFor(() -> configFetches() > fetchesBefore, 20000);
        user.waitFor(() -> user.dialog() != null, 2000);
        return (AlertDialog) user.dialog();
    }

    @Test
    public void theNearestNewerSupportedVersionInTheConfigShowsTheReminderAndTheAppsOwnDoesNot() throws Exception {
        config = version(210, "4.42.0");
        assertNull(reminder(start(true)));
        assertEquals(1, configFetches());

        // Of the entries, the nearest newer one that is on and that the device supports.
        config = "{\"a\":" + version(230, "4.44.0") + ",\"b\":" + version(220, "4.43.0")
                + ",\"c\":" + version(215, "4.42.5").replace("\"on\"", "\"off\"")
                + ",\"d\":" + version(212, "4.42.2").replace("\"support_SDK_level\":21", "\"support_SDK_level\":99")
                + ",\"e\":" + version(211, "4.42.1").replace("\"support_SDK_level\":21,", "") + "}";
        AlertDialog shown = reminder(start(false));
        assertEquals("新版本 4.43.0", ((TextView) shown.findViewById(R.id.reminder_title)).getText().toString());
        assertEquals("頁面載入更快", ((TextView) shown.findViewById(R.id.reminder_content)).getText().toString());
        assertEquals("馬上更新", shown.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("不再提醒", shown.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
    }

    @Test
    public void doNotRemindHoldsBackThatVersionAndLaterWaitsItsDays() throws Exception {
        config = version(220, "4.43.0");
        reminder(start(true)).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertNull(reminder(start(false)));

        config = version(230, "4.44.0"); // a newer one than the one held back is offered again
        reminder(start(false)).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertNull(reminder(start(false)));
        assertEquals(fetchesBefore, configFetches()); // within the delay the config is not even fetched
    }
}
