package app.instruction;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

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
            FragmentActivity main = (FragmentActivity) User.startToMain();
            InstructionDialog dialog = (InstructionDialog) main.getSupportFragmentManager().findFragmentByTag("dialog");
            assertNotNull(dialog);
            String shownKey = main.getString(R.string.sp_instructionDialog_isShown);
            assertFalse(main.getSharedPreferences(main.getString(R.string.sp_data), Context.MODE_PRIVATE).getBoolean(shownKey, false));

            // The confirm button closes only on the last of the four pages; skip closes at once.
            dialog.getView().findViewById(R.id.confirmBtn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(dialog.isAdded());
            dialog.getView().findViewById(R.id.skipBtn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isAdded());
            assertTrue(main.getSharedPreferences(main.getString(R.string.sp_data), Context.MODE_PRIVATE).getBoolean(shownKey, false));
        } finally {
            server.stop();
        }
    }
}
