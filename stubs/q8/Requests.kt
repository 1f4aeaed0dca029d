// Stand-in for a renamed internal of coil (Requests, request helpers) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package q8

import coil.target.ImageViewTarget
import l8.ImageRequest

object Requests {
    /** Whether the request accepts an image of inexact size (not for an image view target shown as is). */
    @JvmStatic
    fun allowInexactSize(request: ImageRequest): Boolean = request.target !is ImageViewTarget

    /** The drawable to show for the request (the given one). */
    @JvmStatic
    fun getDrawableCompat(request: ImageRequest, drawable: Any?): Any? = drawable
}
