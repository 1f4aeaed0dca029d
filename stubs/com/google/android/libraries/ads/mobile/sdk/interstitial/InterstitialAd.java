// Stand-in for the next-gen Google Mobile Ads SDK (not served by any registry): loads no ads.
package com.google.android.libraries.ads.mobile.sdk.interstitial;

import android.app.Activity;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.NoFill;

/** No interstitial is ever filled: load reports no fill, so no instance is handed out. */
public abstract class InterstitialAd {
    public static void load(AdRequest request, AdLoadCallback<? super InterstitialAd> callback) {
        NoFill.report(callback);
    }

    public abstract void show(Activity activity);

    public abstract void setAdEventCallback(InterstitialAdEventCallback callback);
}
