// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here;
// here: the coroutine body run when a banner has loaded:
// it hands the ad to the app's load callback.
package ads_mobile_sdk

import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class BannerLoadedBlock(
    @JvmField val callback: AdLoadCallback<BannerAd>,
    @JvmField val ad: BannerAd,
    @JvmField val adView: AdView,
    @JvmField val completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        callback.onAdLoaded(ad)
        return Unit
    }
}
