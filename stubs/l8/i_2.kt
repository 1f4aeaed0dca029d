// Stand-in for a renamed internal of coil (an image request: a context, c target, d bitmap config, f transformations,
// h headers, i tags, k allow hardware, l allow RGB_565, m premultiplied alpha, n/o/p memory/disk/network cache policy,
// w scale, x parameters, z error drawable) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package l8

import android.content.Context
import android.graphics.Bitmap
import coil.request.CachePolicy
import coil.size.Scale

class i_2(
    @JvmField val a: Context,
    @JvmField val c: Any?,
    @JvmField val d: Bitmap.Config,
    @JvmField val f: List<*>,
    @JvmField val h: Any?,
    @JvmField val i: Any?,
    @JvmField val k: Boolean,
    @JvmField val l: Boolean,
    @JvmField val m: Boolean,
    @JvmField val n: CachePolicy,
    @JvmField val o: CachePolicy,
    @JvmField val p: CachePolicy,
    @JvmField val w: Scale,
    @JvmField val x: Any?,
    @JvmField val z: Any?,
)
