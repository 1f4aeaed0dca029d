// Stand-ins for renamed internals of the served image loader coil (its size, pixel dimension and scale types), as
// app.transform2.RoundedCornersTransformation names them. They hand on to the served classes.
package app.size

typealias BannerImageCallback = coil.size.Size

typealias Pixels = coil.size.Dimension.Pixels

typealias ScaleType = coil.size.Scale
