/*
 * Turns an SDK ad into a banner load result by putting the ad's view inside a container sized by
 * ad.l(). When called on the main thread the container is built directly; otherwise withContext
 * builds it through BannerFrameBlock on the coroutine context from the shared ru0 context. The ad
 * and container are returned together as BannerAdSuccess.
 */
package app.ads

import ads_mobile_sdk.fv2
import ads_mobile_sdk.BannerFrameBlock
import ads_mobile_sdk.ru0
import ads_mobile_sdk.sb0
import ads_mobile_sdk.td1
import ads_mobile_sdk.LoadedBannerAd
import android.os.Looper
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoadResult
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class BannerAdLoader {

    suspend fun loadBannerAd(ad: td1): NativeAdLoadResult {
        val context = ru0.a() as sb0
        val context2 = context.w.get() as CoroutineContext
        // On the main thread the banner view is built directly, otherwise on the SDK's context.
        val bannerView = if (Looper.getMainLooper() == Looper.myLooper()) {
            val size = ad.l()
            fv2(ad.m.context, size).apply {
                addView(ad.m)
            }
        } else {
            // The caller suspends here until BannerFrameBlock returns the container built on that
            // context.
            withContext(context2, BannerFrameBlock(ad, null, 4) as suspend CoroutineScope.() -> fv2)
        }
        return NativeAdLoadResult.BannerAdSuccess(LoadedBannerAd(ad, bannerView))
    }
}
