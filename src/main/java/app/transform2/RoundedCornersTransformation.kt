/*
 * Produces a new bitmap of the requested size in which the source image is scaled to fill the
 * frame, centered, cropped and clipped to a rounded rectangle with transparent corners. The output
 * size comes from the size callback. The same fill multiplier then drives a shader matrix, and a
 * rounded path painted with that shader yields the result. All four corners use the one
 * constructor radius, which also goes into cacheKey, equals and hashCode, so transformations with
 * equal radii are interchangeable.
 */
package app.transform2

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import app.size.BannerImageCallback
import app.size.Pixels
import app.size.ScaleType
import coil.decode.DecodeUtils
import kotlin.math.roundToInt

/**
 * A [ImageTransformation] which rounds the corners of an image.
 *
 * @param radius The corner radius (in pixels).
 * Must be greater than or equal to 0.
 */
class RoundedCornersTransformation(
    radius: Float,
) : ImageTransformation {

    /**
     * All four fields hold the constructor radius; drawing and equality still read each one
     * separately.
     */
    val topLeftRadius: Float = radius
    val topRightRadius: Float = radius
    val bottomLeftRadius: Float = radius
    val bottomRightRadius: Float = radius

    /**
     * The key includes the class name and all four radii, so results for different radii are
     * cached apart.
     */
    override val cacheKey = "${RoundedCornersTransformation::class.java.name}-" +
        "$topLeftRadius,$topRightRadius,$bottomLeftRadius,$bottomRightRadius"

    /**
     * A negative or NaN radius fails this check, and construction throws IllegalArgumentException.
     */
    init {
        require(topLeftRadius >= 0 && topRightRadius >= 0 && bottomLeftRadius >= 0 && bottomRightRadius >= 0) {
            "All radii must be >= 0."
        }
    }

    override fun transform(
        bitmap: Bitmap,
        size: BannerImageCallback,
    ): Bitmap {
        // Anti-aliasing smooths the curved edge, and bitmap filtering smooths the scaled image.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        // Get the width and height of the outputImg
        val (outWidth, outHeight) = size.run {
            // ORIGINAL keeps the source dimensions; when both dimensions are in pixels, they are
            // used exactly.
            if (this == BannerImageCallback.ORIGINAL) {
                Pair(bitmap.width, bitmap.height)
            } else {
                val dstWidth = width
                val dstHeight = height
                if (dstWidth is Pixels && dstHeight is Pixels) {
                    Pair(dstWidth.px, dstHeight.px)
                } else {
                    // A dimension that is not in pixels is passed as Int.MIN_VALUE, so under FILL,
                    // which takes the larger of the two ratios, the pixel side sets the scale.
                    // Example: a 200x100 source with width 100 px and height not in pixels gives
                    // ratios 0.5 and a large negative value, so the scale is 0.5 and the output is
                    // 100x50.
                    val widthPercentOrPixels =
                        if (dstWidth is Pixels) dstWidth.px else Int.MIN_VALUE
                    val heightPercentOrPixels =
                        if (dstHeight is Pixels) dstHeight.px else Int.MIN_VALUE
                    val scale = DecodeUtils.computeSizeMultiplier(
                        bitmap.width,
                        bitmap.height,
                        widthPercentOrPixels,
                        heightPercentOrPixels,
                        ScaleType.FILL
                    )
                    val width = (bitmap.width * scale)
                        .roundToInt()
                    val height = (bitmap.height * scale)
                        .roundToInt()
                    Pair(width, height)
                }
            }
        }
        // Keeps the source config, falling back to ARGB_8888 when bitmap.config is null.
        val output = Bitmap.createBitmap(outWidth, outHeight, bitmap.config ?: Bitmap.Config.ARGB_8888)
        // Draw the resized image
        val canvas = Canvas(output).apply {
            // Clears the canvas so pixels outside the rounded path stay fully transparent.
            drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        }
        val matrix = Matrix().apply {
            // Computes the fill scale from source to output, then the centering offsets. Because
            // preScale follows setTranslate, each point is scaled first and translated second.
            // Example: 200x100 into 100x100 gives ratios 0.5 and 1.0, so the scale is 1.0, dx is
            // -50 and dy is 0, and the middle 100 columns show.
            val scale = DecodeUtils.computeSizeMultiplier(
                bitmap.width,
                bitmap.height,
                outWidth,
                outHeight,
                ScaleType.FILL
            ).toFloat()
            val dx = (outWidth - bitmap.width * scale) / 2
            val dy = (outHeight - bitmap.height * scale) / 2
            setTranslate(dx, dy)
            preScale(scale, scale)
        }
        // CLAMP repeats edge pixels if the scaled image ever leaves part of the output uncovered.
        paint.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
            setLocalMatrix(matrix)
        }
        // Draw the rounded corners where the radius of each corner is from the top-left corner clockwise.
        val radii = floatArrayOf(
            topLeftRadius, topLeftRadius,
            topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius,
            bottomLeftRadius, bottomLeftRadius,
        )
        // The path covers the whole output, so only the corners are cut away.
        val rect = RectF(0F, 0F, canvas.width.toFloat(), canvas.height.toFloat())
        val path = Path()
        path.addRoundRect(rect, radii, Path.Direction.CW)
        canvas.drawPath(path, paint)
        return output
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is RoundedCornersTransformation &&
            topLeftRadius == other.topLeftRadius &&
            topRightRadius == other.topRightRadius &&
            bottomLeftRadius == other.bottomLeftRadius &&
            bottomRightRadius == other.bottomRightRadius
    }

    override fun hashCode(): Int {
        // Combines the same four radii that equals compares, using the usual 31 multiplier, so
        // equal transformations hash equally.
        var result = topLeftRadius.hashCode()
        result = 31 * result + topRightRadius.hashCode()
        result = 31 * result + bottomLeftRadius.hashCode()
        result = 31 * result + bottomRightRadius.hashCode()
        return result
    }
}
