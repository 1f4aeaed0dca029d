// Stand-in for the classic Google Mobile Ads API's MediationNativeListener in its newer form (with
// onAdFailedToLoad(adapter, AdError) and without the NativeAdMapper and custom-template callbacks).
// It shadows the served play-services-ads-lite 19.0.1 interface of the same name, whose own
// internal implementers are never loaded here because that SDK is not started.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationNativeListener {
    void onAdLoaded(MediationNativeAdapter adapter, UnifiedNativeAdMapper mapper);
    void onAdFailedToLoad(MediationNativeAdapter adapter, int errorCode);
    void onAdFailedToLoad(MediationNativeAdapter adapter, AdError adError);
    void onAdOpened(MediationNativeAdapter adapter);
    void onAdClosed(MediationNativeAdapter adapter);
    void onAdLeftApplication(MediationNativeAdapter adapter);
    void onAdClicked(MediationNativeAdapter adapter);
    void onAdImpression(MediationNativeAdapter adapter);
    void onVideoEnd(MediationNativeAdapter adapter);
}
