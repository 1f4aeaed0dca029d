package search

import android.view.View
import androidx.fragment.app.Fragment
import state.LoadState

// Another version's search result page, used only by androidx.viewpager2.widget.AppPageChangeCallback's search-pager kind, which the program does not construct.
class SearchResultFragment : Fragment() {
    var binding: Binding? = null
    val searchViewModel: ViewModel = ViewModel()

    class Binding(val hintLayout: View, val resultList: View, val noResultLayout: View)

    class ViewModel {
        val loadState: StateHolder = StateHolder()
    }

    class StateHolder {
        var value: LoadState? = null

        fun k(state: LoadState) {
            value = state
        }
    }
}
