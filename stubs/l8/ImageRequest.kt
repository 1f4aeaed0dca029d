// Stand-in for a renamed internal of coil (ImageRequest, an image request: its context, target, bitmap config,
// transformations, headers, tags, whether hardware and RGB_565 are allowed, premultiplied alpha, memory/disk/network cache
// policy, scale, parameters and error drawable) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package l8

import android.content.Context
import android.graphics.Bitmap
import coil.request.CachePolicy
import coil.size.Scale

class ImageRequest(
    @JvmField val context: Context,
    @JvmField val target: Any?,
    @JvmField val bitmapConfig: Bitmap.Config,
    @JvmField val transformations: List<*>,
    @JvmField val headers: Any?,
    @JvmField val tags: Any?,
    @JvmField val allowHardware: Boolean,
    @JvmField val allowRgb565: Boolean,
    @JvmField val premultipliedAlpha: Boolean,
    @JvmField val memoryCachePolicy: CachePolicy,
    @JvmField val diskCachePolicy: CachePolicy,
    @JvmField val networkCachePolicy: CachePolicy,
    @JvmField val scale: Scale,
    @JvmField val parameters: Any?,
    @JvmField val error: Any?,
)
