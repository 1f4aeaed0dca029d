/*
 * Fetches the AI answer for a query and its keyword and maps the repository Result onto uiState:
 * Success carries the data, Fail its error, and Error the exception message or "unknown error".
 * Every write, including clearing loadingState, checks that queryFlow still holds this query, so a
 * superseded request leaves the newer one's state alone.
 */
package ai.search.ui

import com.galmebex.news.vip.search.ai.model.AiSearchUiState
import com.galmebex.news.vip.iab.model.Result

class AiSearchUpdateAction(
    private val viewModel: AiSearchViewModel,
    private val query: String,
    private val keyword: String) {

    suspend operator fun invoke() {
        try {
            when (val response = viewModel.repository.fetchAnswer(query, keyword)) {
                is Result.Success -> {
                    if (viewModel.queryFlow.value == query) {
                        viewModel.uiState.value = AiSearchUiState.Success(response.data)
                    }
                }
                is Result.Fail -> {
                    if (viewModel.queryFlow.value == query) {
                        viewModel.uiState.value = AiSearchUiState.Error(response.error)
                    }
                }
                is Result.Error -> {
                    if (viewModel.queryFlow.value == query) {
                        viewModel.uiState.value = AiSearchUiState.Error(response.exception.message ?: "unknown error")
                    }
                }
                // Loading leaves uiState unchanged, but the finally block still clears
                // loadingState.
                Result.Loading -> Unit
            }
        } finally {
            if (viewModel.queryFlow.value == query) {
                viewModel.loadingState.value = false
            }
        }
    }
}
