// Stand-in for a renamed internal of the image loader coil (another version's requested image dimension), as
// image/ImageUtils.kt names it: a dimension is a pixel count (size.PixelSize) or left undefined.
package types

abstract class CategoryType
