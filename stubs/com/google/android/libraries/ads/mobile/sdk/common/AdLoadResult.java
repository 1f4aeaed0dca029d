// Stand-in for the next-gen Google Mobile Ads SDK (not served by any registry): loads no ads.
package com.google.android.libraries.ads.mobile.sdk.common;

/** The outcome of a load: the ad, or the error. */
public abstract class AdLoadResult<AdT> {
    private AdLoadResult() {}

    public static final class Success<AdT> extends AdLoadResult<AdT> {
        public final AdT ad;
        public Success(AdT ad) { this.ad = ad; }
    }

    public static final class Failure<AdT> extends AdLoadResult<AdT> {
        public final LoadAdError error;
        public Failure(LoadAdError error) { this.error = error; }
    }
}
