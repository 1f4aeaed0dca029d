// Stand-in for the next-gen Google Mobile Ads SDK (not served by any registry): loads no ads.
package com.google.android.libraries.ads.mobile.sdk.nativead;

public interface NativeAd {
    enum NativeAdType { NATIVE, CUSTOM_NATIVE }
}
