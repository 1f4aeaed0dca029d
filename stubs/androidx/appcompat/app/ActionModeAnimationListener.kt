// Stand-in for a renamed internal of androidx.appcompat (used by the action-mode callback kind of
// app.dispatch3.GenericWorker, which the program does not construct).
package androidx.appcompat.app

import android.view.View
import androidx.core.view.ViewPropertyAnimatorListener

/**
 * An animation listener by kind; kind 2: the end of the action mode bar's fade-out (the bar is
 * hidden, its popup dismissed, the animation dropped). target is the GenericWorker whose secondary
 * is the delegate.
 */
class ActionModeAnimationListener(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : ViewPropertyAnimatorListener {
    override fun onAnimationStart(view: View) {}

    override fun onAnimationEnd(view: View) {
        val delegate = (target as app.dispatch3.GenericWorker).secondary as AppCompatDelegateParts
        delegate.actionModeView.visibility = View.GONE
        delegate.actionModePopup?.dismiss()
        delegate.fadeAnim?.setListener(null)
        delegate.fadeAnim = null
    }

    override fun onAnimationCancel(view: View) {}
}
