// Stand-in for the next-gen Google Mobile Ads SDK (not served by any registry): loads no ads.
package com.google.android.libraries.ads.mobile.sdk.initialization;

public interface AdapterStatus {
    InitializationState getInitializationState();
    String getDescription();
    int getLatency();

    enum InitializationState { NOT_STARTED, COMPLETE }
}
