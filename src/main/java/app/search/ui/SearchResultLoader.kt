/*
 * Runs one search through the view model and maps its result onto the view model's error, load
 * state and results holders.
 */
package app.search.ui

import app.state.LoadState

import com.galmebex.news.vip.iab.model.Result

class SearchResultLoader(
    private val repository: app.search.ui.SearchViewModel,
    private val keyword: String,
    private val contentType: Int,
    private val contentTag: String?
) {

    suspend fun load() {
        when (val result = repository.search(keyword, contentType, contentTag)) {
            is Result.Success -> {
                // Error is written before loadState, so observers reacting to DONE or ERROR
                // already see the matching message.
                repository.error.value = null
                repository.loadState.value = LoadState.DONE
                repository.results.value = result.data.item
            }

            is Result.Fail -> {
                repository.error.value = result.error.toString()
                repository.loadState.value = LoadState.ERROR
                repository.results.value = null
            }

            is Result.Error -> {
                repository.error.value = result.exception.toString()
                repository.loadState.value = LoadState.ERROR
                repository.results.value = null
            }
            else -> {
                // Any other result marks the load as failed but leaves the previous error text
                // untouched.
                repository.loadState.value = LoadState.ERROR
                repository.results.value = null
            }
        }
    }
}
