/*
 * Streams paged news into the adapter, from the category flow or the general flow.
 */
package app.more

import kotlinx.coroutines.flow.collectLatest

internal suspend fun MoreNewsFragment.observeFeed() {
    if (hasCategory) {
        val label = categoryLabel
        val pending = viewModel._newsState
        // The label is written only when it changed.
        if (pending.value != label) pending.value = label
        viewModel.categoryNews.collectLatest { state -> moreNewsAdapter.submitData(state) }
    } else {
        viewModel.newsState.collectLatest { state -> moreNewsAdapter.submitData(state) }
    }
}
