package data

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.galmebex.news.vip.channel.more.model.MoreNewsItem

/**
 * Pages the more-news list from page 1 on; the last page is the response's totalPage. A failed
 * request is reported to the pager as an error.
 */
class MoreNewsPagingSource(private val repository: NewsRepository) : PagingSource<Int, MoreNewsItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MoreNewsItem> {
        val page = params.key ?: 1
        return try {
            val category = repository.fetchPage(page).category
            LoadResult.Page(
                data = category.item,
                prevKey = if (page > 1) page - 1 else null,
                nextKey = if (page < category.totalPage) page + 1 else null
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    /** A refresh starts again from the page nearest to where the list was. */
    override fun getRefreshKey(state: PagingState<Int, MoreNewsItem>): Int? {
        val anchor = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchor) ?: return null
        return page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
    }
}
