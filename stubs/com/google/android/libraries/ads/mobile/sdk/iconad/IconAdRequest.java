// Stand-in for the next-gen Google Mobile Ads SDK (not served by any registry): loads no ads.
package com.google.android.libraries.ads.mobile.sdk.iconad;

import com.google.android.libraries.ads.mobile.sdk.common.BaseRequest;

/**
 * Holds the ad unit ID and three icon settings as passed, returning them unchanged.
 */
public class IconAdRequest extends BaseRequest {
    private final boolean imageLoadingDisabled;
    private final int adChoicesPlacement;
    private final boolean adPersistenceEnabled;

    public IconAdRequest(String adUnitId, boolean imageLoadingDisabled, int adChoicesPlacement, boolean adPersistenceEnabled) {
        super(adUnitId);
        this.imageLoadingDisabled = imageLoadingDisabled;
        this.adChoicesPlacement = adChoicesPlacement;
        this.adPersistenceEnabled = adPersistenceEnabled;
    }

    public boolean isImageLoadingDisabled() { return imageLoadingDisabled; }
    public int getAdChoicesPlacement() { return adChoicesPlacement; }
    public boolean getAdPersistenceEnabled() { return adPersistenceEnabled; }
}
