package ai.search.ui

import kotlinx.coroutines.flow.collectLatest

internal suspend fun AiSearchFragment.RelatedNewsItemsJob() {
    // The load state value goes unused. Every change reruns relatedNewsItemsCollector with the
    // fragment.
    relatedNewsAdapter.loadStateFlow.collectLatest { relatedNewsItemsCollector(this) }
}
