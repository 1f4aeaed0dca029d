/*
 * Feeds each relatedRefreshes value into relatedNewsAdapter; collectLatest cancels an unfinished
 * submit once newer data arrives.
 */
package ai.search.ui

import kotlinx.coroutines.flow.collectLatest

internal suspend fun AiSearchFragment.RelatedNewsCollectJob() {
    viewModel.relatedRefreshes.collectLatest { relatedNewsAdapter.submitData(it) }
}
