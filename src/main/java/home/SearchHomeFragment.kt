package home

import androidx.fragment.app.Fragment

// Another version's search home page, used only by androidx.viewpager2.widget.AppPageChangeCallback's search-pager kind, which the program does not construct.
class SearchHomeFragment : Fragment() {
    var binding: Any? = null
    var isDataLoaded: Boolean = false
    var isRequested: Boolean = false

    fun refresh() {}
}
