package app.instruction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import app.news.util.NewsGlobals;

import com.galmebex.news.R;
import com.galmebex.news.start.HostRunner;
import com.galmebex.news.start.User;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.AppServer;

/** The instruction pages on the program's first start, and what closing them records. */
@RunWith(HostRunner.class)
public class InstructionDialogTest {

    @Test
    public void firstStartShowsTheInstructionsAndClosingThemIsRemembered() throws Exception {
        NewsGlobals.isTrialActive = false; // a fresh process
        AppServer server = new AppServer().files(Paths.get("src/test/resources/hosts"));
        server.start();
        try {
            User user = new User();
            Activity main = user.start();
            SharedPreferences data = main.getSharedPreferences(main.getString(R.string.sp_data), Context.MODE_PRIVATE);
            String shownKey = main.getString(R.string.sp_instructionDialog_isShown);
            Dialog tips = user.dialog();
            assertNotNull(tips);
            // Sized for a portrait screen: nine tenths of its width.
            assertEquals((int) (main.getResources().getDisplayMetrics().widthPixels * 0.9), tips.getWindow().getAttributes().width);
            assertFalse(data.getBoolean(shownKey, false));

            // The confirm button closes only on the last of the four pages; skip closes at once.
            user.click("confirmBtn");
            assertTrue(tips.isShowing());
            user.click("skipBtn");
            assertFalse(tips.isShowing());
            assertTrue(data.getBoolean(shownKey, false));

            // Remembered: the next start shows them no more.
            NewsGlobals.isTrialActive = false;
            FragmentActivity again = (FragmentActivity) new User().start();
            assertNull(again.getSupportFragmentManager().findFragmentByTag("dialog"));
        } finally {
            server.stop();
        }
    }
}
