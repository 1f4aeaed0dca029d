/*
 * Turns the app bar's vertical scroll offset into a fraction from 0 to 1 and stores it in the
 * activity's alphaFraction. It then uses that fraction to blend the toolbar background and the
 * title and account text colors from a transparent start color toward their solid colors. The
 * stored fraction is shared state: ToolbarClickListener reads it to decide whether the toolbar is
 * collapsed enough to react. While the loading view is shown, the fraction is still updated but no
 * colors change.
 */
package app.garvavan

import android.animation.ArgbEvaluator
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout
import com.galmebex.news.R
import com.galmebex.news.sub_navigate.GarvaVanActivity

/**
 * Listener for AppBarLayout offset changes to animate toolbar
 */
class AppBarOffsetListener(
    private val activity: GarvaVanActivity
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val maxScroll = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 250f,
            activity.getResources().getDisplayMetrics()
        ).toInt()
        val minScroll = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 80f,
            activity.getResources().getDisplayMetrics()
        )
        
        // Divides by the 170dp span between the two limits, in pixels. For example, at density 2
        // that is 500 - 160 = 340, so an offset of -170 gives 0.5. abs keeps the fraction
        // non-negative.
        activity.alphaFraction = Math.abs(verticalOffset).toFloat() / (maxScroll - minScroll)
        
        // Caps the fraction once the offset passes the 170dp span, so the blend never goes past
        // the target colors.
        if (activity.alphaFraction >= 1) {
            activity.alphaFraction = 1f
        }
        
        val startColorBox = ContextCompat.getColor(activity, R.color.transparent_white)
        val colorWhite = ContextCompat.getColor(activity, R.color.toolbar_white)
        val textGray = ContextCompat.getColor(activity, R.color.text_Gray)
        val blackText = ContextCompat.getColor(activity, R.color.black)
        
        // isShown is also false when an ancestor is hidden, so colors update only while the
        // loading view is actually visible on screen.
        if (!activity.binding.loadingView.isShown) {
            // ArgbEvaluator interpolates each ARGB channel linearly: fraction 0 gives the start
            // color and 1 gives the target color.
            val argbEvaluator = ArgbEvaluator()
            activity.binding.toolbarBackground.setBackgroundColor(
                argbEvaluator.evaluate(
                    activity.alphaFraction,
                    startColorBox,
                    colorWhite
                ) as Int
            )
            activity.binding.titleText.setTextColor(
                argbEvaluator.evaluate(
                    activity.alphaFraction,
                    startColorBox,
                    textGray
                ) as Int
            )
            activity.binding.accountText.setTextColor(
                argbEvaluator.evaluate(
                    activity.alphaFraction,
                    startColorBox,
                    blackText
                ) as Int
            )
        }
    }
}
