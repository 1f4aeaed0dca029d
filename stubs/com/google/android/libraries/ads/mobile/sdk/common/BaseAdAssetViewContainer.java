// Stand-in for the next-gen Google Mobile Ads SDK (not served by any registry): loads no ads.
package com.google.android.libraries.ads.mobile.sdk.common;

import android.content.Context;
import android.widget.FrameLayout;

public class BaseAdAssetViewContainer extends FrameLayout {
    public BaseAdAssetViewContainer(Context context) { super(context); }
}
