// Stand-in for a renamed internal of coil (the options of one decode: a context, b config, c colour space, d size, e scale,
// f allow inexact size, g allow RGB_565, h premultiplied alpha, i disk cache key, j headers, k tags, l parameters,
// m/n/o memory/disk/network cache policy) (used by kinds of ads.nativeads.NativeAdBridge and ads.nativeads.SwitchTask that the program does not construct).
package l8

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorSpace
import coil.request.CachePolicy
import coil.size.Scale

class m_2(
    @JvmField val a: Context,
    @JvmField val b: Bitmap.Config,
    @JvmField val c: ColorSpace?,
    @JvmField val d: m8.h,
    @JvmField val e: Scale,
    @JvmField val f: Boolean,
    @JvmField val g: Boolean,
    @JvmField val h: Boolean,
    @JvmField val i: String?,
    @JvmField val j: Any?,
    @JvmField val k: Any?,
    @JvmField val l: Any?,
    @JvmField val m: CachePolicy,
    @JvmField val n: CachePolicy,
    @JvmField val o: CachePolicy,
)
