// Stand-in for a renamed internal of coil (the BitmapFactory decoder's inputs: a the image source, b the decode options,
// d the EXIF orientation policy) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package c8

import okio.BufferedSource

class e_2(@JvmField val a: Source, @JvmField val b: l8.Options, @JvmField val d: ExifPolicy) {
    /** An image source: e its bytes, b its metadata (a c8.n_2 for a drawable resource) or null. */
    interface Source {
        fun e(): BufferedSource
        fun b(): Any?
    }

    /** IGNORE reads no EXIF data, RESPECT_PERFORMANCE only for the types of c8.k_2.a, RESPECT_ALL always. */
    enum class ExifPolicy { IGNORE, RESPECT_PERFORMANCE, RESPECT_ALL }
}
