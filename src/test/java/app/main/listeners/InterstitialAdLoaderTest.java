package app.main.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.news.util.NewsGlobals;

import com.galmebex.news.MainActivity;
import com.galmebex.news.R;
import com.galmebex.news.start.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** MainActivity's cover ad and dynamic-link lookup, as the ads stand-in answers no fill. */
@RunWith(HostRunner.class)
public class InterstitialAdLoaderTest {

    @Test
    public void aCoverAdWithNoFillIsReleasedAndNotAskedForAgain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        main.loadInterstitialAd();
        assertTrue(main.interstitialLoading);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.interstitialAd);
        assertFalse(main.interstitialLoading);
        assertTrue(main.dialogShown);

        main.loadInterstitialAd(); // the cover ad is over: no second request
        assertFalse(main.interstitialLoading);
    }

    @Test
    public void aFailedDynamicLinkLookupFallsBackToRemoteConfigAndNoLinkChangesNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        main.getSharedPreferences(main.getString(R.string.sp_remote_config), 0).edit()
                .putString("VIP_SHARE_LIST_TOP_WORDING", "Share").putString("LOGIN_PAY_WALL_V2", "wall").commit();
        InterstitialAdLoader loader = new InterstitialAdLoader(main);
        loader.onFailure(new Exception("offline"));
        assertEquals("Share", NewsGlobals.lastArticleUrl);
        assertEquals("", NewsGlobals.lastImageUrl); // a missing key is ""
        assertEquals("wall", NewsGlobals.lastPageUrl);

        NewsGlobals.isAdEnabled = true;
        NewsGlobals.lastSourceName = "before";
        loader.onSuccess(null);
        assertTrue(NewsGlobals.isAdEnabled);
        assertEquals("before", NewsGlobals.lastSourceName);
    }
}
