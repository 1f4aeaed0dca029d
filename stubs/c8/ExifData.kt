// Stand-in for a renamed internal of coil (ExifData, an image's EXIF orientation: isFlipped, rotationDegrees clockwise; NONE is none) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package c8

class ExifData(@JvmField val isFlipped: Boolean, @JvmField val rotationDegrees: Int) {
    companion object {
        @JvmField
        val NONE = ExifData(false, 0)
    }
}
