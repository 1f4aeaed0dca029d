/*
 * Emits one tab's news pages into a collector. Mode 0 selects the RECENT tab and any other mode
 * selects RELATED. A request with a non-blank keyword is sent to the repository pager for that
 * tab; otherwise a single empty PagingData is emitted.
 */
package ai.search.ui

import androidx.paging.PagingData
import com.galmebex.news.vip.search.ai.model.AiSearchNewsItem
import com.galmebex.news.vip.search.ai.model.AiSearchTab
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class AiSearchTabLoader(private val viewModel: AiSearchViewModel, private val mode: Int) {

    suspend operator fun invoke(collector: FlowCollector<PagingData<AiSearchNewsItem>>, request: AiSearchRequest?) {
        val tab = when (mode) {
            0 -> AiSearchTab.RECENT
            else -> AiSearchTab.RELATED
        }
        // Without a usable keyword the tab shows an empty list
        val source: Flow<PagingData<AiSearchNewsItem>> = if (request != null && !request.keyword.isBlank()) {
            viewModel.repository.getNewsPager(request.keyword, tab).flow
        } else {
            flowOf(PagingData.empty())
        }
        // emitAll forwards each PagingData from the chosen source to the collector in order.
        collector.emitAll(source)
    }
}
