/*
 * Draws six dots over a standard seek bar, centred vertically and placed at the middles of six
 * equal-width slots across the view. The first sizeLevel + 1 dots get the selected colour and the
 * rest get the default colour, so the row reads as a filled run from the left. The dots are
 * painted after super.onDraw, so they lie on top of the track and thumb. The dots do not follow
 * the bar's progress; only setTextSizeLevel changes them, by storing the level and invalidating so
 * onDraw runs again. Levels outside 0..5 draw no dots.
 */
package com.galmebex.news.sub_navigate.seekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import com.galmebex.news.R

/**
 * The two-argument form with defStyleAttr 0 is the constructor that XML layout inflation calls.
 */
class CustomSeekBar(
    context: Context,
    attrs: AttributeSet?
) : AppCompatSeekBar(context, attrs, 0) {

    /**
     * Each dot has its own Paint, and every branch sets its colour before drawing, so no colour
     * carries over from an earlier level.
     */
    private val firstDotPaint = Paint()
    private val secondDotPaint = Paint()
    private val thirdDotPaint = Paint()
    private val fourthDotPaint = Paint()
    private val fifthDotPaint = Paint()
    private val sixthDotPaint = Paint()

    /**
     * Starts at 1, so the first two dots are selected until setTextSizeLevel is called.
     */
    private var sizeLevel = 1

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Converts 4.5dp to pixels; at density 2 the radius is 9px.
        val dotRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            4.5f,
            context.resources.displayMetrics
        )

        // Half the view's height is the shared y centre for all six dots; the local name shadows
        // the View property.
        val height = this.height / 2f

        // Dot i (0 to 5) sits at (2i + 1) / 12 of the width; a 600px view gives x = 50, 150, 250,
        // 350, 450, 550, each 100px apart.
        val firstDotX = width / 12f
        val secondDotX = (width * 3) / 12f
        val thirdDotX = (width * 5) / 12f
        val fourthDotX = (width * 7) / 12f
        val fifthDotX = (width * 9) / 12f
        val sixthDotX = (width * 11) / 12f

        // Both colours are resolved from resources on every draw rather than cached.
        val selectedColor = ContextCompat.getColor(context, R.color.Black)
        val defaultColor = ContextCompat.getColor(context, R.color.custom_seek_bar_default)

        // Level n selects dots 0 through n; for example, level 2 fills the first three and leaves
        // three in the default colour.
        when (sizeLevel) {
            // Only the first dot is selected, so at least one dot is always filled while the level
            // is in range.
            0 -> {
                firstDotPaint.color = selectedColor
                canvas.drawCircle(firstDotX, height, dotRadius, firstDotPaint)

                secondDotPaint.color = defaultColor
                canvas.drawCircle(secondDotX, height, dotRadius, secondDotPaint)

                thirdDotPaint.color = defaultColor
                canvas.drawCircle(thirdDotX, height, dotRadius, thirdDotPaint)

                fourthDotPaint.color = defaultColor
                canvas.drawCircle(fourthDotX, height, dotRadius, fourthDotPaint)

                fifthDotPaint.color = defaultColor
                canvas.drawCircle(fifthDotX, height, dotRadius, fifthDotPaint)

                sixthDotPaint.color = defaultColor
                canvas.drawCircle(sixthDotX, height, dotRadius, sixthDotPaint)
            }
            1 -> {
                firstDotPaint.color = selectedColor
                canvas.drawCircle(firstDotX, height, dotRadius, firstDotPaint)

                secondDotPaint.color = selectedColor
                canvas.drawCircle(secondDotX, height, dotRadius, secondDotPaint)

                thirdDotPaint.color = defaultColor
                canvas.drawCircle(thirdDotX, height, dotRadius, thirdDotPaint)

                fourthDotPaint.color = defaultColor
                canvas.drawCircle(fourthDotX, height, dotRadius, fourthDotPaint)

                fifthDotPaint.color = defaultColor
                canvas.drawCircle(fifthDotX, height, dotRadius, fifthDotPaint)

                sixthDotPaint.color = defaultColor
                canvas.drawCircle(sixthDotX, height, dotRadius, sixthDotPaint)
            }
            2 -> {
                firstDotPaint.color = selectedColor
                canvas.drawCircle(firstDotX, height, dotRadius, firstDotPaint)

                secondDotPaint.color = selectedColor
                canvas.drawCircle(secondDotX, height, dotRadius, secondDotPaint)

                thirdDotPaint.color = selectedColor
                canvas.drawCircle(thirdDotX, height, dotRadius, thirdDotPaint)

                fourthDotPaint.color = defaultColor
                canvas.drawCircle(fourthDotX, height, dotRadius, fourthDotPaint)

                fifthDotPaint.color = defaultColor
                canvas.drawCircle(fifthDotX, height, dotRadius, fifthDotPaint)

                sixthDotPaint.color = defaultColor
                canvas.drawCircle(sixthDotX, height, dotRadius, sixthDotPaint)
            }
            3 -> {
                firstDotPaint.color = selectedColor
                canvas.drawCircle(firstDotX, height, dotRadius, firstDotPaint)

                secondDotPaint.color = selectedColor
                canvas.drawCircle(secondDotX, height, dotRadius, secondDotPaint)

                thirdDotPaint.color = selectedColor
                canvas.drawCircle(thirdDotX, height, dotRadius, thirdDotPaint)

                fourthDotPaint.color = selectedColor
                canvas.drawCircle(fourthDotX, height, dotRadius, fourthDotPaint)

                fifthDotPaint.color = defaultColor
                canvas.drawCircle(fifthDotX, height, dotRadius, fifthDotPaint)

                sixthDotPaint.color = defaultColor
                canvas.drawCircle(sixthDotX, height, dotRadius, sixthDotPaint)
            }
            4 -> {
                firstDotPaint.color = selectedColor
                canvas.drawCircle(firstDotX, height, dotRadius, firstDotPaint)

                secondDotPaint.color = selectedColor
                canvas.drawCircle(secondDotX, height, dotRadius, secondDotPaint)

                thirdDotPaint.color = selectedColor
                canvas.drawCircle(thirdDotX, height, dotRadius, thirdDotPaint)

                fourthDotPaint.color = selectedColor
                canvas.drawCircle(fourthDotX, height, dotRadius, fourthDotPaint)

                fifthDotPaint.color = selectedColor
                canvas.drawCircle(fifthDotX, height, dotRadius, fifthDotPaint)

                sixthDotPaint.color = defaultColor
                canvas.drawCircle(sixthDotX, height, dotRadius, sixthDotPaint)
            }
            // The highest handled level fills all six dots.
            5 -> {
                firstDotPaint.color = selectedColor
                canvas.drawCircle(firstDotX, height, dotRadius, firstDotPaint)

                secondDotPaint.color = selectedColor
                canvas.drawCircle(secondDotX, height, dotRadius, secondDotPaint)

                thirdDotPaint.color = selectedColor
                canvas.drawCircle(thirdDotX, height, dotRadius, thirdDotPaint)

                fourthDotPaint.color = selectedColor
                canvas.drawCircle(fourthDotX, height, dotRadius, fourthDotPaint)

                fifthDotPaint.color = selectedColor
                canvas.drawCircle(fifthDotX, height, dotRadius, fifthDotPaint)

                sixthDotPaint.color = selectedColor
                canvas.drawCircle(sixthDotX, height, dotRadius, sixthDotPaint)
            }
            else -> return
        }
    }

    /**
     * The level is not clamped; a value outside 0..5 reaches the else branch and leaves only the
     * base seek bar drawn.
     */
    fun setTextSizeLevel(level: Int) {
        sizeLevel = level
        invalidate()
    }
}
