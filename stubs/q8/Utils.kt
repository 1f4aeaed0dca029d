// Stand-in for a renamed internal of coil (Utils: VALID_TRANSFORMATION_CONFIGS, the configs a transformation can write; toPx, a dimension in pixels) (used by kinds of ads.nativeads.NativeAdBridge and ads.nativeads.SwitchTask that the program does not construct).
package q8

import android.graphics.Bitmap
import coil.size.Scale

object Utils {
    @JvmField
    val VALID_TRANSFORMATION_CONFIGS: Set<Bitmap.Config> = setOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)

    /** The dimension in pixels; an undefined one is the largest size for FIT and the smallest for FILL. */
    @JvmStatic
    fun toPx(dimension: m8.Dimension, scale: Scale): Int =
        if (dimension != m8.Dimension.Undefined) dimension.px else if (scale == Scale.FIT) Int.MAX_VALUE else Int.MIN_VALUE
}
