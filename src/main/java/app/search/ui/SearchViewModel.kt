package app.search.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.iab.ServiceClient
import app.state.LoadState
import com.galmebex.news.vip.iab.SearchApiService
import com.galmebex.news.vip.search.model.Item
import kotlinx.coroutines.launch

/**
 * One search tab's results (scope "news", "rr" or "plus"), page by page. results holds every item
 * loaded so far for the keyword, with the page just loaded and its item count (total, -1 on
 * failure).
 */
class SearchViewModel : ViewModel() {

    /** One loaded page: its number, its item count (-1 when the request failed) and all items so far. */
    data class SearchResult(val page: Int, val total: Int, val items: List<Item>?)

    @Suppress("PropertyName")
    val _loadState = MutableLiveData<LoadState>()
    val loadState: LiveData<LoadState> get() = _loadState

    val results = MutableLiveData<SearchResult?>()

    private val loaded = ArrayList<Item>()
    private val api: SearchApiService by lazy { ServiceClient.serviceRetrofit.create(SearchApiService::class.java) }

    fun search(keyword: String, page: Int, type: String) {
        // A tab built with no keyword asks for nothing.
        if (keyword.isEmpty()) return
        viewModelScope.launch {
            try {
                val items = api.getSearchData("search", keyword, page, type).item.orEmpty()
                if (page == 1) {
                    loaded.clear()
                }
                loaded.addAll(items)
                results.value = SearchResult(page, items.size, ArrayList(loaded))
            } catch (e: Exception) {
                e.printStackTrace()
                results.value = SearchResult(page, -1, ArrayList(loaded))
            }
        }
    }
}
