// Stand-ins for renamed internals of the image loader coil (another version's pixel dimension, and its scale), as
// image/ImageUtils.kt names them. The scale is the served coil.size.Scale.
package size

import types.CategoryType

/** A dimension of [pixels] pixels. */
class PixelSize(val pixels: Int) : CategoryType()

typealias Scale = coil.size.Scale
