// Stand-in for a renamed internal of coil (a: the paint bitmaps are redrawn with) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package c8

import android.graphics.Paint

object j_2 {
    @JvmField
    val a = Paint(Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG)
}
