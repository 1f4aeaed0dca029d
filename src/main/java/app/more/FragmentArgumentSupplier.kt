/*
 * Returns, per call, a value chosen by key: 0 gives a NewsViewModelFactory, 1 subCategoryId, 2
 * subCategoryName, and any other key the url; an absent string becomes empty.
 */
package app.more

class FragmentArgumentSupplier(
    private val fragment: MoreNewsFragment,
    private val key: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (key) {
            0 -> NewsViewModelFactory(fragment.requireContext().applicationContext)
            1 -> fragment.requireArguments().getString("subCategoryId") ?: ""
            2 -> fragment.requireArguments().getString("subCategoryName") ?: ""
            else -> fragment.requireArguments().getString("url") ?: ""
        }
    }
}
