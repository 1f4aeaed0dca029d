// Stand-in for the next-gen Google Mobile Ads SDK (not served by any registry): loads no ads.
package com.google.android.libraries.ads.mobile.sdk.banner;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty banner slot: nothing is ever loaded into it. */
public class AdView extends FrameLayout {
    public AdView(Context context) { super(context); }

    public void destroy() { removeAllViews(); }
}
