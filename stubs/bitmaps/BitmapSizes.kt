// Stand-in for coil's internal bitmap size helper (coil 2.7.0 keeps it internal). Used by
// app.util2.SharedHelper (kind 18).
package bitmaps

import android.graphics.Bitmap

object BitmapSizes {
    /** The bytes the bitmap takes in memory (its allocation, which may exceed its pixels). */
    @JvmStatic
    fun sizeOf(bitmap: Bitmap): Int = bitmap.allocationByteCount
}
