/*
 * Exposes two paging streams and a collection toggle, all backed by the repository. newsState
 * pages MoreNewsPagingSource twenty items at a time, and categoryNews waits for a non-null id in
 * _newsState. Both streams are cached in viewModelScope, so a new collector reuses data that is
 * already loaded.
 */
package app.more

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.galmebex.news.vip.channel.more.model.MoreNewsItem
import com.galmebex.news.vip.channel.more.model.MoreNewsResponse
import com.galmebex.news.vip.iab.model.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import data.MoreNewsPagingSource
import data.NewsRepository

class NewsViewModel(private val repository: NewsRepository) : ViewModel() {
    // Selected category id; nothing is loaded for it while it is null
    val _newsState = MutableStateFlow<String?>(null)
    val newsState = Pager(PagingConfig(pageSize = 20)) { MoreNewsPagingSource(repository) }
        .flow
        .cachedIn(viewModelScope)

    // Each category id is fetched once and shown as a single static page
    val categoryNews = _newsState.filterNotNull().flatMapLatest { categoryId ->
        flow<PagingData<MoreNewsItem>> {
            // flatMapLatest cancels a fetch still running when a new id arrives, and any result
            // other than Success shows an empty list.
            when (val result = repository.fetchNews(categoryId)) {
                is Result.Success -> emit(PagingData.from((result.data as MoreNewsResponse).category.item))
                else -> emit(PagingData.empty())
            }
        }
    }.cachedIn(viewModelScope)

    /**
     * Returns the database call's result; the article id is turned into a string, so a missing id
     * becomes the text "null".
     */
    fun toggleCollect(item: MoreNewsItem, isActive: Boolean): Boolean {
        return if (isActive) {
            repository.database.saveCollection(item.info?.articleId.toString(), "news", item.toString())
        } else {
            repository.database.removeCollection(item.info?.articleId.toString())
        }
    }
}
