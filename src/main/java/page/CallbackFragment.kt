package page

import androidx.fragment.app.Fragment
import app.network2.DialogCallback

/** A fragment that reports to flagS; the paper page builds one with its arguments. */
class CallbackFragment : Fragment() {
    var flagS: DialogCallback? = null
}
