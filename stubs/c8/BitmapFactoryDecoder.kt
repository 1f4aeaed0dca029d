// Stand-in for a renamed internal of coil (the inputs of its BitmapFactoryDecoder: source the image source, options the
// decode options, exifOrientationPolicy coil's EXIF orientation policy) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package c8

import coil.decode.ExifOrientationPolicy
import okio.BufferedSource

class BitmapFactoryDecoder(@JvmField val source: ImageSource, @JvmField val options: l8.Options, @JvmField val exifOrientationPolicy: ExifOrientationPolicy) {
    /** An image source: source() its bytes, metadata() its metadata (a coil.decode.ResourceMetadata for a drawable resource) or null. */
    interface ImageSource {
        fun source(): BufferedSource
        fun metadata(): Any?
    }
}
