// Stand-in for a renamed internal of coil (a: the configs a transformation can write; e: a dimension in pixels) (used by kinds of ads.nativeads.NativeAdBridge and ads.nativeads.SwitchTask that the program does not construct).
package q8

import android.graphics.Bitmap
import coil.size.Scale

object f_2 {
    @JvmField
    val a: Set<Bitmap.Config> = setOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)

    /** The dimension in pixels; an undefined one is the largest size for FIT and the smallest for FILL. */
    @JvmStatic
    fun e(dimension: m8.b_2, scale: Scale): Int =
        if (dimension != m8.b_2.l) dimension.px else if (scale == Scale.FIT) Int.MAX_VALUE else Int.MIN_VALUE
}
