package features

import android.view.View
import android.view.ViewGroup

/**
 * Posted to a banner's layout once its ad load ended: mode 0 (the load failed) hides the layout,
 * mode 1 (the ad loaded) shows it.
 */
class AdLayoutRunnable(
    private val layout: ViewGroup,
    private val mode: Int,
) : Runnable {
    override fun run() {
        layout.visibility = if (mode == 1) View.VISIBLE else View.GONE
    }
}
