// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the block that builds a banner's frame on the SDK's context and puts the ad's view in it.
package ads_mobile_sdk

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class BannerFrameBlock(@JvmField val ad: td1, completion: Continuation<*>?, @JvmField val kind: Int) : suspend (CoroutineScope) -> fv2 {
    override suspend fun invoke(scope: CoroutineScope): fv2 = fv2(ad.m.context, ad.l()).apply { addView(ad.m) }
}
