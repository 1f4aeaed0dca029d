/*
 * Feeds each recentRefreshes value into recentNewsAdapter; collectLatest cancels an unfinished
 * submit once newer data arrives.
 */
package ai.search.ui

import kotlinx.coroutines.flow.collectLatest

internal suspend fun AiSearchFragment.RecentNewsCollectJob() {
    viewModel.recentRefreshes.collectLatest { recentNewsAdapter.submitData(it) }
}
