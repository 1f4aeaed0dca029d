// Stand-in for a renamed internal of the image loader coil (its decode utilities), as
// app.transform2.RoundedCornersTransformation calls it. It hands on to the served coil.decode.DecodeUtils.
package com.bumptech.glide

import coil.decode.DecodeUtils
import coil.size.Scale

object h {
    /** The factor that scales a srcWidth x srcHeight image to fit (FIT) or fill (FILL) dstWidth x dstHeight. */
    @JvmStatic
    fun f(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: Scale): Double =
        DecodeUtils.computeSizeMultiplier(srcWidth, srcHeight, dstWidth, dstHeight, scale)
}
