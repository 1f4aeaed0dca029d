package app.main.listeners;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.news.util.NewsGlobals;

import com.galmebex.news.MainActivity;
import com.galmebex.news.start.HostRunner;
import com.galmebex.news.start.User;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.AppServer;

/** MainActivity's cover ad, asked for when the start's tips close, as the ads stand-in answers no fill. */
@RunWith(HostRunner.class)
public class InterstitialAdLoaderTest {

    @Test
    public void closingTheTipsAsksForTheCoverAdWhichWithNoFillIsReleased() throws Exception {
        AppServer server = new AppServer().files(Paths.get("src/test/resources/hosts"));
        server.start();
        try {
            NewsGlobals.isTrialActive = false; // a fresh process
            User user = new User();
            MainActivity main = (MainActivity) user.start();
            user.click("skipBtn").click("tip_vip_1");
            assertFalse(main.dialogShown);
            user.click("instruction_background_ai_search");
            assertTrue(user.waitFor(() -> main.dialogShown, 5000)); // the cover ad is over: not asked for again
            assertNull(main.interstitialAd);
            assertFalse(main.interstitialLoading);
        } finally {
            server.stop();
        }
    }
}
