package ui

import android.view.View
import androidx.fragment.app.Fragment

/** Kind 12: the author menu's close button, which closes the menu (pops it off the back stack). */
class ParseStepHolder(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            12 -> fragment.parentFragmentManager.popBackStack()
        }
    }
}
