package ai.search.ui

import kotlinx.coroutines.flow.collectLatest

internal suspend fun AiSearchFragment.RecentNewsItemsJob() {
    // The load state value goes unused. Every change reruns recentNewsItemsCollector with the
    // fragment.
    recentNewsAdapter.loadStateFlow.collectLatest { recentNewsItemsCollector(this) }
}
