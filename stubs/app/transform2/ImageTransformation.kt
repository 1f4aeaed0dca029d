// Stand-in for a renamed internal of the image loader coil (another version's bitmap transformation interface, whose
// transform is not suspending), as app.transform2.RoundedCornersTransformation implements it: called members only.
package app.transform2

import android.graphics.Bitmap
import app.size.BannerImageCallback

interface ImageTransformation {
    /** Identifies the transformation in cache keys. */
    val cacheKey: String

    /** Returns [bitmap] transformed for the requested [size]. */
    fun transform(bitmap: Bitmap, size: BannerImageCallback): Bitmap
}
