// Stand-in for the next-gen Google Mobile Ads SDK (not served by any registry): loads no ads.
package com.google.android.libraries.ads.mobile.sdk;

import android.content.Context;
import android.webkit.WebView;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus;
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;
import java.util.Collections;

public final class MobileAds {
    private MobileAds() {}

    /** No adapters exist here: the listener is told at once that initialization is complete. */
    public static void initialize(Context context, InitializationConfig config, OnAdapterInitializationCompleteListener listener) {
        if (listener != null) {
            listener.onAdapterInitializationComplete(Collections::emptyMap);
        }
    }

    /** Nothing is injected into the web view. */
    public static void registerWebView(WebView webView) {}
}
