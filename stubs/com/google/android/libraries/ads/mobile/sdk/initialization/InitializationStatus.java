// Stand-in for the next-gen Google Mobile Ads SDK (not served by any registry): loads no ads.
package com.google.android.libraries.ads.mobile.sdk.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
