/*
 * FlowCollector for the loading flag: it stores the flag as showQaProgress, then redraws the
 * results or the idle view depending on hasQuery.
 */
package ai.search.ui

import kotlinx.coroutines.flow.FlowCollector

internal class UiStateCollector(
    private val fragment: AiSearchFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The flag is stored before the redraw, so the redraw runs with the new value in place.
        fragment.showQaProgress = value
        if (fragment.hasQuery) fragment.showResults() else fragment.showIdleState()
    }
}
