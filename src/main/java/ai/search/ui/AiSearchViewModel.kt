package ai.search.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.aisearch.data.AiSearchRepository
import app.aisearch.remote.AiServiceRegistry
import com.galmebex.news.vip.search.ai.model.AiSearchNewsItem
import com.galmebex.news.vip.search.ai.model.AiSearchUiState
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * State of the AI search page: the current question, the keyword found for it (which feeds the
 * two news tabs), and the written answer with its loading flag.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class AiSearchViewModel(
    val repository: AiSearchRepository = AiSearchRepository(
        AiServiceRegistry.aiSearchApi.value,
        AiServiceRegistry.aiSearchNewsApi.value,
        AiServiceRegistry.jsonAdapter.value
    )
) : ViewModel() {

    val queryFlow = MutableStateFlow("")
    val queryState: StateFlow<String> get() = queryFlow

    /** The question with its keyword, or null while none is known. */
    val resultState = MutableStateFlow<AiSearchRequest?>(null)
    val request: StateFlow<AiSearchRequest?> get() = resultState

    val keywordState = MutableStateFlow("")
    val uiState = MutableStateFlow<AiSearchUiState>(AiSearchUiState.Idle)
    val loadingState = MutableStateFlow(false)

    /** Whether the current answer was already typed out once. */
    var qaTyped = false

    /** The extra search parameter the last search was started with. */
    var searchParam = ""

    val recentRefreshes: Flow<PagingData<AiSearchNewsItem>> =
        resultState.transformLatest<AiSearchRequest?, PagingData<AiSearchNewsItem>> { AiSearchTabLoader(this@AiSearchViewModel, 0)(this, it) }.cachedIn(viewModelScope)

    val relatedRefreshes: Flow<PagingData<AiSearchNewsItem>> =
        resultState.transformLatest<AiSearchRequest?, PagingData<AiSearchNewsItem>> { AiSearchTabLoader(this@AiSearchViewModel, 1)(this, it) }.cachedIn(viewModelScope)

    private var searchJob: Job? = null

    /** Starts a search: first the keyword (which fills the tabs), then the answer for it. */
    fun search(query: String, param: String) {
        // The same question again keeps its results.
        if (query == queryFlow.value && resultState.value != null) return
        searchParam = param
        searchJob?.cancel()
        queryFlow.value = query
        resultState.value = null
        uiState.value = AiSearchUiState.Idle
        qaTyped = false
        loadingState.value = true
        searchJob = viewModelScope.launch {
            AiSearchRequestHandler(this@AiSearchViewModel, query)()
            val found = resultState.value
            if (found != null && found.query == query && found.keyword.isNotBlank()) {
                AiSearchUpdateAction(this@AiSearchViewModel, query, found.keyword)()
            } else if (queryFlow.value == query) {
                loadingState.value = false
            }
        }
    }
}
