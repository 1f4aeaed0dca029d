package com.android.billingclient.api;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The hybrid ad interstitial on screen: InterstitialActivity points activity at itself while
 * resumed and clears it when paused.
 */
public final class CurrentInterstitial {
    private CurrentInterstitial() {
    }

    public static WeakReference<Activity> activity;
}
