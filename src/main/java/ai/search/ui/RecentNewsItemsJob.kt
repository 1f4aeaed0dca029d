package ai.search.ui

import kotlinx.coroutines.flow.collectLatest

internal suspend fun AiSearchFragment.RecentNewsItemsJob() {
    // The load state value goes unused. Every change reruns recentNewsItemsCollector with the
    // fragment.
    recentNewsAdapter.loadStateFlow.collectLatest { recentNewsItemsCollector(this) }
}

/** After each load state change of the recent list, the result area is redrawn for the current query. */
internal fun recentNewsItemsCollector(fragment: AiSearchFragment) {
    if (fragment.hasQuery) fragment.showResults() else fragment.showIdleState()
}
