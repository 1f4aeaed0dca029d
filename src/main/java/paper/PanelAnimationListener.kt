package paper

import android.view.View
import android.view.animation.Animation
import news.paper.ui.PaperFragment

/**
 * Slides one bar of the paper screen out (kinds 0 top and 2 bottom: gone at the end) or back in
 * (kinds 1 bottom and 3 top: visible from the start), marking the screen as animating meanwhile.
 */
class PanelAnimationListener(
    private val panel: View,
    private val fragment: PaperFragment,
    private val kind: Int
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
        fragment.isAnimating = true
        if (kind == 1 || kind == 3) {
            panel.visibility = View.VISIBLE
        }
    }

    override fun onAnimationEnd(animation: Animation) {
        fragment.isAnimating = false
        if (kind == 0 || kind == 2) {
            panel.visibility = View.GONE
        }
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
