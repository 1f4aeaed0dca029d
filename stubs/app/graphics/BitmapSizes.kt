// Stand-in for a renamed internal of coil's bitmap helpers (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.graphics

import android.graphics.Bitmap

object BitmapSizes {
    /** The bytes the bitmap's pixels take, or 0 for a recycled bitmap. */
    fun allocationSize(bitmap: Bitmap): Int = if (bitmap.isRecycled) 0 else bitmap.allocationByteCount
}
