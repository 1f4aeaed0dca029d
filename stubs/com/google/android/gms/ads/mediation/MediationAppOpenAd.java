// Stand-in for the classic Google Mobile Ads API's MediationAppOpenAd (newer than the served
// play-services-ads-lite 19.0.1, which lacks it).
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface MediationAppOpenAd {
    void showAd(Context context);
}
