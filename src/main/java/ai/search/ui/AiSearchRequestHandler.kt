/*
 * Fetches the keyword for one query and publishes the outcome to the view model. Each write
 * happens only while queryFlow still holds this query, so a slower response for an older query
 * cannot overwrite a newer search. Success sets both resultState and keywordState; Fail or Error
 * sets resultState to null, which AiSearchTabLoader shows as an empty list.
 */
package ai.search.ui

import com.galmebex.news.vip.iab.model.Result

class AiSearchRequestHandler(
    private val viewModel: AiSearchViewModel,
    private val query: String,
) {
    suspend operator fun invoke() {
        when (val keywordResult = viewModel.repository.fetchKeyword(query)) {
            is Result.Success -> {
                if (viewModel.queryFlow.value == query) {
                    viewModel.resultState.value = AiSearchRequest(query, keywordResult.data)
                    viewModel.keywordState.value = keywordResult.data
                }
            }
            is Result.Fail -> {
                if (viewModel.queryFlow.value == query) {
                    viewModel.resultState.value = null
                }
            }
            is Result.Error -> {
                if (viewModel.queryFlow.value == query) {
                    viewModel.resultState.value = null
                }
            }
            // Loading changes no state.
            Result.Loading -> Unit
        }
    }
}
