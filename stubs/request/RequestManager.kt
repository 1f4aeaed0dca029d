// Stand-in for a renamed internal of the image loader coil (another version's per-view request manager), as
// image/ImageUtils.kt attaches it to an ImageView: it keeps whether its view is attached to a window.
package request

import android.view.View

class RequestManager : View.OnAttachStateChangeListener {
    /** Whether the view that this manager follows is attached to a window. */
    var isAttached = false
        private set

    override fun onViewAttachedToWindow(v: View) {
        isAttached = true
    }

    override fun onViewDetachedFromWindow(v: View) {
        isAttached = false
    }
}
