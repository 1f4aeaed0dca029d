package news.paper.ui

import kotlin.jvm.internal.Lambda

// Supplies the activity's ViewModel store (0), creation extras (1) or factory (other types)
class ActivityStoreSupplier(
    private val paper: PaperFragment,
    private val type: Int
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Each call goes through requireActivity, so resolving the ViewModel throws while the fragment
     * is detached.
     */
    override fun invoke(): Any? {
        return when (type) {
            0 -> paper.requireActivity().viewModelStore
            1 -> paper.requireActivity().defaultViewModelCreationExtras
            else -> paper.requireActivity().defaultViewModelProviderFactory
        }
    }
}
