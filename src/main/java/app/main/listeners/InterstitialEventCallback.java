/*
 * Receives the interstitial's display events. A dismissal and a show failure both queue the same
 * AppUiTask on the activity's UI thread, the same path InterstitialAdLoader takes when loading
 * fails, while the other events do nothing.
 */
package app.main.listeners;

import android.app.Activity;

import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback;

/**
 * Interstitial ad events; after the ad is dismissed or fails to show, a follow-up task runs on the UI thread.
 */
public final class InterstitialEventCallback implements InterstitialAdEventCallback {

    /**
     * The activity is reached through the loader, so both objects act on one activity.
     */
    public final InterstitialAdLoader loader;

    public InterstitialEventCallback(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Activity activity = this.loader.activity;
        activity.runOnUiThread(new com.google.firebase.installations.AppUiTask(activity, 14));
    }

    /**
     * Handled like a dismissal, so the app moves on even when the ad never appears.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(FullScreenContentError fullScreenContentError) {
        Activity activity = this.loader.activity;
        activity.runOnUiThread(new com.google.firebase.installations.AppUiTask(activity, 14));
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdPaid(AdValue adValue) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
