// Stand-in for internal classes of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk; served by no
// registry). The SDK never loads an ad here; here: the ads a load ends with (ls1 a banner, ms1 a native ad), their
// response and assets, and the renderer wrapper that app.ads.CompositeRendererMap hands out.
package ads_mobile_sdk

import app.ads.ClickListener
import app.ads.RendererMap
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo

/** An ad that a load ended with. */
sealed interface LoadedAd

/** A loaded ad's response and assets. */
class LoadedAdData(@JvmField val responseInfo: ResponseInfo?, private val assets: AdAssets) {
    fun p(): AdAssets = assets
}

/** A native ad's assets: g is its icon, if it has one. */
class AdAssets(@JvmField val g: zf1?)

/** An icon asset; a() gives its image. */
class zf1(private val image: Any?) {
    fun a(): Any? = image
}

/** A banner ad that came back. */
class ls1(@JvmField val a: LoadedAdData) : LoadedAd

/** A native ad that came back. */
class ms1(@JvmField val a: LoadedAdData) : LoadedAd

/** A renderer found in a map, with the map it was found through. */
class ts1(@JvmField val renderer: ClickListener, @JvmField val map: RendererMap) : ClickListener
