// Stand-in for a renamed internal of coil (ExifUtils.PAINT: the paint bitmaps are redrawn with) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package c8

import android.graphics.Paint

object ExifUtils {
    @JvmField
    val PAINT = Paint(Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG)
}
