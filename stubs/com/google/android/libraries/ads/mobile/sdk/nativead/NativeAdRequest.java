// Stand-in for the next-gen Google Mobile Ads SDK (not served by any registry): loads no ads.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import com.google.android.libraries.ads.mobile.sdk.common.BaseRequest;
import java.util.List;

/**
 * A request built by its Builder, whose flags default to false and placement to 0 unless set;
 * build hands on the caller's nativeAdTypes list itself, not a copy.
 */
public class NativeAdRequest extends BaseRequest {
    public final List<NativeAd.NativeAdType> nativeAdTypes;
    public final boolean imageDownloadingDisabled;
    public final int adChoicesPlacement;
    public final boolean adPersistenceEnabled;

    private NativeAdRequest(Builder b) {
        super(b.adUnitId);
        nativeAdTypes = b.nativeAdTypes;
        imageDownloadingDisabled = b.imageDownloadingDisabled;
        adChoicesPlacement = b.adChoicesPlacement;
        adPersistenceEnabled = b.adPersistenceEnabled;
    }

    public static final class Builder {
        private final String adUnitId;
        private final List<NativeAd.NativeAdType> nativeAdTypes;
        private boolean imageDownloadingDisabled;
        private int adChoicesPlacement;
        private boolean adPersistenceEnabled;

        public Builder(String adUnitId, List<NativeAd.NativeAdType> nativeAdTypes) {
            this.adUnitId = adUnitId;
            this.nativeAdTypes = nativeAdTypes;
        }

        public Builder disableImageDownloading() { imageDownloadingDisabled = true; return this; }
        public Builder setAdChoicesPlacement(int placement) { adChoicesPlacement = placement; return this; }
        public Builder setAdPersistenceEnabled() { adPersistenceEnabled = true; return this; }
        public NativeAdRequest build() { return new NativeAdRequest(this); }
    }
}
