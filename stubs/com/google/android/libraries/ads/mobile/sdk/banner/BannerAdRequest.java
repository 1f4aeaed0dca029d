// Stand-in for the next-gen Google Mobile Ads SDK (not served by any registry): loads no ads.
package com.google.android.libraries.ads.mobile.sdk.banner;

import com.google.android.libraries.ads.mobile.sdk.common.BaseRequest;

public class BannerAdRequest extends BaseRequest {
    public BannerAdRequest(String adUnitId) { super(adUnitId); }
}
