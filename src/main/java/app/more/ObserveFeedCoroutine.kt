package app.more

import kotlinx.coroutines.flow.collectLatest

internal suspend fun MoreNewsFragment.observeFeed() {
    if (hasCategory) {
        val label = categoryLabel.value
        val pending = viewModel.pendingState
        // The label is written only when it differs from the pending value.
        if (pending.value != label) pending.i(null, label)
        viewModel.uiState.collectLatest { state -> moreNewsAdapter.c(state) }
    } else {
        viewModel.newsState.collectLatest { state -> moreNewsAdapter.c(state) }
    }
}
