/*
 * Shows an overlay view when an animation starts and hides it when the animation ends or is
 * cancelled. The target depends on type: 0 is the splash frame of a ChannelMainFragment, and 2 is
 * the splash frame of a ChannelFragment. Any other value uses the full-screen background of a
 * MainFragmentRefresher's activity. Type 1 acts only on end, hiding a GarvaVanActivity's dim and
 * cover views. The untyped holder is cast per type, so a mismatched pair fails with
 * ClassCastException at the first callback.
 */
package app.news.list

import android.animation.Animator
import android.view.View
import app.feed2.ChannelFragment
import app.main.listeners.MainFragmentRefresher
import com.galmebex.news.sub_navigate.GarvaVanActivity

class VisibilityAnimatorListener(private val fragment: Any, private val type: Int) : Animator.AnimatorListener {

    private fun ignore(animation: Animator) {}
    private fun skip(animation: Animator) {}
    private fun noOp(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {
        when (type) {
            0 -> {
                val fragment = fragment as ChannelMainFragment
                fragment.splashFrame.setVisibility(View.VISIBLE)
            }

            1 -> {}
            2 -> {
                val fragment = fragment as ChannelFragment
                fragment.splashFrame.setVisibility(View.VISIBLE)
            }

            else -> {
                val fragment = fragment as MainFragmentRefresher
                fragment.activity.fullScreenBackground.setVisibility(View.VISIBLE)
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (type) {
            0 -> {
                val fragment = fragment as ChannelMainFragment
                fragment.splashFrame.setVisibility(View.GONE)
            }

            1 -> {
                val activity = fragment as GarvaVanActivity
                val binding = activity.binding
                binding.dimView.visibility = View.GONE
                // Restores full opacity so the hidden views are not left at the animation's final
                // alpha when they are next shown.
                binding.dimView.alpha = 1f
                binding.coverView.visibility = View.GONE
                binding.coverView.alpha = 1f
            }

            2 -> {
                val fragment = fragment as ChannelFragment
                fragment.splashFrame.setVisibility(View.GONE)
            }

            else -> {
                val fragment = fragment as MainFragmentRefresher
                fragment.activity.fullScreenBackground.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Cancel mirrors end so an interrupted animation does not leave the overlay visible; type 1
     * leaves its views as they are.
     */
    override fun onAnimationCancel(animation: Animator) {
        when (type) {
            0 -> {
                val fragment = fragment as ChannelMainFragment
                fragment.splashFrame.setVisibility(View.GONE)
            }

            1 -> {}
            2 -> {
                val fragment = fragment as ChannelFragment
                fragment.splashFrame.setVisibility(View.GONE)
            }

            else -> {
                val fragment = fragment as MainFragmentRefresher
                fragment.activity.fullScreenBackground.setVisibility(View.GONE)
            }
        }
    }
}
