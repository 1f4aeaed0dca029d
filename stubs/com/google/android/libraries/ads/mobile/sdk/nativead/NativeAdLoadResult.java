// Stand-in for the next-gen Google Mobile Ads SDK (not served by any registry): loads no ads.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd;

public abstract class NativeAdLoadResult {
    private NativeAdLoadResult() {}

    public static final class BannerAdSuccess extends NativeAdLoadResult {
        public final BannerAd ad;
        public BannerAdSuccess(BannerAd ad) { this.ad = ad; }
    }
}
