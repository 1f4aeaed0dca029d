package com.android.billingclient.api;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The hybrid ad interstitial on screen: InterstitialActivity points c at itself while resumed and
 * clears it when paused.
 */
public final class g0 {
    private g0() {
    }

    public static WeakReference<Activity> c;
}
