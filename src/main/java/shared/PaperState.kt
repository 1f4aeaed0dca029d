package shared

import androidx.lifecycle.ViewModel

/**
 * The paper edition's selection, shared by the fragments of one PaperActivity: the issue (date)
 * whose pages are loaded.
 */
class PaperState : ViewModel() {
    /** The date shown in the paper's header; it names the issue. */
    var date: String = ""

    /** The issue loaded by VipPaperTask: its date, empty until a date is known. */
    var currentPaperId: String?
        get() = date
        set(value) { date = value.orEmpty() }

    /** Order and name of the page on screen (e.g. "A1", "要聞"). */
    var pageOrder: String? = ""
    var pageName: String? = ""
}
