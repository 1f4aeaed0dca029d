package shared

import androidx.lifecycle.ViewModel

/**
 * The paper edition's selection, shared by the fragments of one PaperActivity: the issue (date)
 * whose pages are loaded.
 */
class PaperState : ViewModel() {
    /** The issue loaded by VipPaperTask; null until a date is known. */
    var currentPaperId: String? = null

    /** The date shown in the paper's header. */
    var date: String = ""

    /** Order and name of the page on screen (e.g. "A1", "要聞"). */
    var pageOrder: String? = ""
    var pageName: String? = ""
}
