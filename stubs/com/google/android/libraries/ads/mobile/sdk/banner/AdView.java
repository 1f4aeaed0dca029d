// Stand-in for the next-gen Google Mobile Ads SDK (not served by any registry): loads no ads.
package com.google.android.libraries.ads.mobile.sdk.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.NoFill;

/** An empty banner slot: nothing is ever loaded into it. */
public class AdView extends FrameLayout {
    public AdView(Context context) { super(context); }

    /** A load ends without an ad: the callback hears "no fill". */
    public void loadAd(BannerAdRequest request, AdLoadCallback<BannerAd> callback) { NoFill.report(callback); }

    public void destroy() { removeAllViews(); }
}
