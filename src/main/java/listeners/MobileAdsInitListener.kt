package listeners

import android.util.Log
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener

/**
 * Told when the Mobile Ads SDK that MainActivity starts has initialised its mediation adapters;
 * it logs each adapter's state.
 */
class MobileAdsInitListener : OnAdapterInitializationCompleteListener {
    override fun onAdapterInitializationComplete(status: InitializationStatus) {
        for ((adapter, adapterStatus) in status.adapterStatusMap) {
            Log.d("MobileAds", "$adapter: $adapterStatus")
        }
    }
}
