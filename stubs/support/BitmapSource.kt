// Stand-in for a renamed internal of Glide's bitmap pool (used by kinds of app.sdk.SdkHandler that the program does not construct).
package support

import android.graphics.Bitmap

interface BitmapSource {
    fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap

    fun createBitmapCopy(width: Int, height: Int, config: Bitmap.Config): Bitmap

    fun recycleBitmap(bitmap: Bitmap)
}
