// Stand-in for a renamed internal of coil (RESPECT_PERFORMANCE: the MIME types whose EXIF data is read for performance-sensitive decodes) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package c8

object ExifMimeTypes {
    @JvmField
    val RESPECT_PERFORMANCE: Set<String> = setOf("image/jpeg", "image/webp", "image/heic", "image/heif")
}
