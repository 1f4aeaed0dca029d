/*
 * Instantiates a mediation adapter by class name through reflection and wraps it for the requested
 * path. RTB requests accept only an RtbAdapter, wrapped in ly2. Waterfall requests prefer a
 * MediationAdapter that supports the request format, wrapped in z42, and otherwise fall back to an
 * Adapter wrapped in ko1.
 */
package app.ads

import ads_mobile_sdk.av2
import ads_mobile_sdk.ko1
import ads_mobile_sdk.ly2
import ads_mobile_sdk.z42

import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.MediationAdapter
import com.google.android.gms.ads.mediation.MediationBannerAdapter
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter
import com.google.android.gms.ads.mediation.MediationNativeAdapter
import com.google.android.gms.ads.mediation.rtb.RtbAdapter

/** 廣告轉接器動態載入工廠 */
class AdapterLoader {

    /** 根據類別名稱透過反射建立對應的 RTB 或 Waterfall 轉接器 */
    fun createAdapter(
        adapterClassName: String,
        isRtb: Boolean = false,
        skipMediationAdapter: Boolean = false,
        requestType: av2 = av2.UNKNOWN
    ): AdapterWrapper? {
        return try {
            // The class needs an accessible no-argument constructor. Any Exception from lookup or
            // construction becomes null, while Errors such as NoClassDefFoundError still
            // propagate.
            val instance = Class.forName(adapterClassName).getDeclaredConstructor().newInstance()
            val result = if (isRtb) {
                if (instance is RtbAdapter) {
                    ly2(instance)
                } else null
            } else {
                var isNative = false
                if (instance is MediationAdapter) {
                    // isNative is true whenever the instance implements the interface for the
                    // requested format, banner and interstitial included. With av2.UNKNOWN or
                    // skipMediationAdapter set, an instance that is an Adapter goes to ko1.
                    isNative =
                        (requestType == av2.BANNER && instance is MediationBannerAdapter) ||
                        (requestType == av2.INTERSTITIAL && instance is MediationInterstitialAdapter) ||
                        (requestType == av2.NATIVE && instance is MediationNativeAdapter)
                }
                when {
                    instance is MediationAdapter && isNative && !skipMediationAdapter -> z42(instance)
                    instance is Adapter -> ko1(instance)
                    else -> null
                }
            }
            result
        } catch (e: Exception) {
            null
        }
    }
}
