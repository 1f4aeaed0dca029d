// Stand-in for the next-gen Google Mobile Ads SDK (not served by any registry): loads no ads.
package com.google.android.libraries.ads.mobile.sdk.interstitial;

import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;

public interface InterstitialAdEventCallback {
    default void onAdShowedFullScreenContent() {}
    default void onAdImpression() {}
    default void onAdClicked() {}
    default void onAdDismissedFullScreenContent() {}
    default void onAdFailedToShowFullScreenContent(FullScreenContentError error) {}
    default void onAdPaid(AdValue value) {}
}
