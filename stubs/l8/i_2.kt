// Stand-in for a renamed internal of coil (an image request: a context, c target, d bitmap config, f transformations,
// h headers, i tags, k allow hardware, l allow RGB_565, m premultiplied alpha, n/o/p memory/disk/network cache policy,
// w scale, x parameters, z error drawable) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package l8

import android.content.Context
import android.graphics.Bitmap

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
    @JvmField val n: b_2,
    @JvmField val o: b_2,
    @JvmField val p: b_2,
    @JvmField val w: m8.g_2,
    @JvmField val x: Any?,
    @JvmField val z: Any?,
)
