package ai.search.ui

import kotlinx.coroutines.flow.collectLatest

internal suspend fun AiSearchFragment.RelatedNewsItemsJob() {
    // The load state value goes unused. Every change reruns relatedNewsItemsCollector with the
    // fragment.
    relatedNewsAdapter.loadStateFlow.collectLatest { relatedNewsItemsCollector(this) }
}

/** After each load state change of the related list, the result area is redrawn for the current query. */
internal fun relatedNewsItemsCollector(fragment: AiSearchFragment) {
    if (fragment.hasQuery) fragment.showResults() else fragment.showIdleState()
}
