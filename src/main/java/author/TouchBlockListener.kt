package author

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Consumes every touch on an author page, so taps do not reach the screen beneath it. */
class TouchBlockListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean = true
}
