/*
 * Keeps the adapter's enabled flag false while an animation runs; end and cancel both restore it,
 * so an interrupted animation never leaves the adapter disabled.
 */
package app.garvavan

import android.animation.Animator

class AnimationStateListener(private val adapter: ChannelSettingsAdapter, private val type: Int) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        adapter.enabled = false
    }

    override fun onAnimationEnd(animation: Animator) {
        adapter.enabled = true
    }

    override fun onAnimationCancel(animation: Animator) {
        adapter.enabled = true
    }
}
