/*
 * Serves MainActivity as the interstitial ad load callback and as the success and failure listener
 * of a dynamic link lookup. A loaded ad is stored on the activity with an
 * InterstitialEventCallback that points back to this loader, and a failed load runs the same
 * AppUiTask that runs after the ad closes. A found link picks the news or VIP page and sets
 * NewsGlobals.isAdEnabled.
 */
package app.main.listeners;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import app.news.util.NewsGlobals;
import app.push.IamTaskRunner;

import com.galmebex.news.MainActivity;
import com.galmebex.news.R;

import java.util.Objects;

/**
 * Handles the interstitial ad load result, the dynamic link lookup and its failure.
 */
public final class InterstitialAdLoader implements
        AdLoadCallback<InterstitialAd>, OnSuccessListener, OnFailureListener {

    public final MainActivity activity;

    public InterstitialAdLoader(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Activity hostActivity = this.activity;
        hostActivity.runOnUiThread(new com.google.firebase.installations.AppUiTask(hostActivity, 14));
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        InterstitialAd interstitialAd = ad;
        activity.interstitialAd = interstitialAd;
        // The event callback keeps this loader, which is how dismiss and show-failure events reach
        // the activity.
        activity.interstitialAd.setAdEventCallback(new InterstitialEventCallback(this));
        activity.runOnUiThread(new IamTaskRunner(22, this, interstitialAd));
    }

    @Override
    public void onFailure(Exception e) {
        Objects.toString(e);
        // Reads the remote-config preferences file, and each of the three keys falls back to an
        // empty string when it was never stored.
        final SharedPreferences remoteConfigSp = activity.getSharedPreferences(activity.getString(R.string.sp_remote_config), 0);
        NewsGlobals.lastArticleUrl = remoteConfigSp.getString("VIP_SHARE_LIST_TOP_WORDING", "");
        NewsGlobals.lastImageUrl = remoteConfigSp.getString("VIP_SHARE_RULE", "");
        NewsGlobals.lastPageUrl = remoteConfigSp.getString("LOGIN_PAY_WALL_V2", "");
    }
    @Override
    public void onSuccess(Object o) {
        PendingDynamicLinkData data = ((PendingDynamicLinkData) o);
        Uri deepLink = null;
        if (data != null) {
            deepLink = data.getLink();
        }
        if (deepLink != null){
            NewsGlobals.lastSourceName = deepLink.toString();
            // The test matches "vip" anywhere in the link text, query included, so such a link
            // opens the VIP page with ads off. Every other link opens the news page with ads on,
            // and a null result or a result with no link changes nothing.
            if(deepLink.toString().contains("vip")){
                activity.showVipPage(0,0,"");
                NewsGlobals.isAdEnabled = false;
                return;
            }
            activity.showNewsPage(0,0,"");
            NewsGlobals.isAdEnabled = true;
        }

    }
}
