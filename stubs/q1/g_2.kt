// Stand-in for a renamed internal of AndroidX ExifInterface (an image's EXIF data; c its orientation tag, 1 to 8), read by
// the served androidx.exifinterface ExifInterface (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package q1

import androidx.exifinterface.media.ExifInterface
import java.io.InputStream

class g_2(input: InputStream) {
    private val exif = ExifInterface(input)

    fun c(): Int = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
}
