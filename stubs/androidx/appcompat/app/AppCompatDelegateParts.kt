package androidx.appcompat.app

import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.PopupWindow
import androidx.appcompat.view.ActionMode
import androidx.core.view.ViewPropertyAnimatorCompat

/*
 * Stand-in for a renamed internal of androidx.appcompat (used by the action-mode callback kind of
 * app.dispatch3.GenericWorker, which the program does not construct).
 */

/** The parts of an AppCompat delegate that its action-mode callback wrapper touches. */
class AppCompatDelegateParts(
    /** The window. */
    @JvmField val window: Window,
    /** The sub-decor view that holds the content and the action mode bar. */
    @JvmField val subDecor: ViewGroup,
) {
    /** The activity's callback told when a support action mode starts or ends. */
    @JvmField var appCompatCallback: Any? = null

    /** The current action mode. */
    @JvmField var actionMode: ActionMode? = null

    /** The action mode's bar view. */
    lateinit var actionModeView: View

    /** The popup that shows the bar when the layout has no place for it, and the runnable that shows it. */
    @JvmField var actionModePopup: PopupWindow? = null
    @JvmField var showActionModePopup: Runnable? = null

    /** The running fade animation of the bar. */
    @JvmField var fadeAnim: ViewPropertyAnimatorCompat? = null

    /** Whether a back press should end the action mode now. */
    @JvmField var backCallbackEnabled = false

    /** Updates the back callback state: enabled while an action mode is shown. */
    fun updateBackCallbackState() {
        backCallbackEnabled = actionMode != null
    }
}
