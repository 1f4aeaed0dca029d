// Stand-in for a renamed internal of coil (request helpers) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package q8

import coil.target.ImageViewTarget
import l8.i_2

object d_2 {
    /** Whether the request accepts an image of inexact size (not for an image view target shown as is). */
    @JvmStatic
    fun a(request: i_2): Boolean = request.c !is ImageViewTarget

    /** The drawable to show for the request (the given one). */
    @JvmStatic
    fun b(request: i_2, drawable: Any?): Any? = drawable
}
