/*
 * Drives the rating invitation across simulated starts, served from the local hosts tree. One test
 * counts twenty-one real starts. The other seeds the start counter in shared preferences and
 * checks that the dialog's texts and buttons survive an activity recreation. Each start resets
 * NewsGlobals.isTrialActive before a new User starts the activity.
 */
package app.instruction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.news.util.NewsGlobals;

import com.galmebex.news.R;
import com.galmebex.news.start.HostRunner;
import com.galmebex.news.start.User;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AppServer;

/** The rating invitation: the program counts its starts and invites a rating on the 21st. */
@RunWith(HostRunner.class)
public class InviteRateDialogTest {

    @Test
    public void theTwentyFirstStartInvitesARating() throws Exception {
        AppServer server = new AppServer().files(Paths.get("src/test/resources/hosts"));
        server.start();
        try {
            NewsGlobals.isTrialActive = false; // a fresh process
            User user = new User();
            user.start();
            user.click("skipBtn"); // the first start's instructions: closing them counts the first start
            // Each pass first checks that the previous start showed no dialog, then makes the next
            // start. At start=2 it checks start 1; at start=21 it checks start 20 and then makes
            // the 21st start, which the code after the loop inspects.
            for (int start = 2; start <= 21; start++) {
                assertNull(user.dialog());
                NewsGlobals.isTrialActive = false; // each start is a fresh process
                user = new User();
                user.start();
            }
            Dialog shown = user.dialog();
            assertEquals("喜歡「Daily News」嗎？", ((TextView) shown.findViewById(R.id.rating_title)).getText().toString());
            assertEquals("給我們一些鼓勵吧！", ((TextView) shown.findViewById(R.id.rating_content)).getText().toString());
            assertEquals("前往評分", ((AlertDialog) shown).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theInvitationKeepsItsTextsWhenTheScreenIsRecreated() throws Exception {
        AppServer server = new AppServer().files(Paths.get("src/test/resources/hosts"));
        server.start();
        try {
            NewsGlobals.isTrialActive = false;
            // Seeds the counter with 20, so that this one start becomes the 21st once its
            // instructions close.
            RuntimeEnvironment.getApplication().getSharedPreferences("inviteRateData", 0).edit().putInt("inviteRateOpenCount", 20).commit();
            User user = new User();
            user.start();
            user.click("skipBtn"); // the 21st start
            assertEquals("暫時還不想", ((AlertDialog) user.dialog()).getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

            user.top().recreate(); // as on a rotation
            // Gives the recreated activity time to rebuild before its dialog is read.
            user.settle(1000);
            // The latest dialog shown, which after recreation is the rebuilt one.
            Dialog shown = ShadowDialog.getLatestDialog();
            assertEquals("喜歡「Daily News」嗎？", ((TextView) shown.findViewById(R.id.rating_title)).getText().toString());
            assertEquals("給我們一些鼓勵吧！", ((TextView) shown.findViewById(R.id.rating_content)).getText().toString());
            assertEquals("暫時還不想", ((AlertDialog) shown).getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        } finally {
            // Kept in finally, so a failed assertion still frees the server for the next test.
            server.stop();
        }
    }
}
