/*
 * Wraps the AI search's two services as Result values: fetchKeyword turns a question into one
 * search keyword, fetchAnswer asks for the written answer, and getNewsPager pages one tab's news
 * for a keyword. Both suspend calls handle errors the same way. An HTTP error becomes Result.Fail
 * with the server's message from errorMessage, any other exception becomes Result.Error, and a
 * reply without content becomes Fail with a short text.
 */
package app.aisearch.data

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.news.util.NewsGlobals
import com.galmebex.news.vip.iab.model.Result
import com.galmebex.news.vip.search.ai.model.AiSearchNewsItem
import com.galmebex.news.vip.search.ai.model.AiSearchTab
import com.galmebex.news.vip.search.ai.model.ErrorResponse
import com.galmebex.news.vip.search.ai.model.ExtractKeywordsRequest
import com.galmebex.news.vip.search.ai.model.NewsQARequest
import com.galmebex.news.vip.search.ai.remote.api.AiSearchApiService
import com.galmebex.news.vip.search.ai.remote.api.AiSearchNewsApiService
import com.squareup.moshi.JsonAdapter
import retrofit2.HttpException

/**
 * The AI search's data: the keywords extracted from a question, the answer to it, and the paged
 * news found for the keywords.
 */
class AiSearchRepository(
    private val aiSearchApi: AiSearchApiService,
    private val aiSearchNewsApi: AiSearchNewsApiService,
    private val errorAdapter: JsonAdapter<ErrorResponse>
) {
    /** The search keyword for a question: its "must" and "should" keywords, space separated. */
    suspend fun fetchKeyword(query: String): Result<String> {
        return try {
            val response = aiSearchApi.extractKeywords(ExtractKeywordsRequest(query = query))
            val keywords = response.keywords
            // A reply without a keywords object fails; empty "must" and "should" lists instead
            // give Success with an empty string.
            if (keywords == null) {
                Result.Fail("no keywords")
            } else {
                // Blank entries are dropped before joining, so must ["a", " "] and should ["b"]
                // give "a b".
                val words = (keywords.must.orEmpty() + keywords.should.orEmpty()).filter { it.isNotBlank() }
                Result.Success(words.joinToString(" "))
            }
        } catch (e: HttpException) {
            Result.Fail(errorMessage(e))
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /** The written answer to the question; the keyword only has to exist for an answer to be asked. */
    suspend fun fetchAnswer(query: String, keyword: String): Result<String> {
        return try {
            val response = aiSearchApi.getNewsQA(
                NewsQARequest(question = query, userAccount = NewsGlobals.currentAccount)
            )
            val answer = response.data?.response
            if (answer.isNullOrBlank()) {
                // The message is the reply's status message, then the data's msg, then a fixed
                // text, whichever is first non-null.
                Result.Fail(response.status?.message ?: response.data?.msg ?: "no answer")
            } else {
                Result.Success(answer)
            }
        } catch (e: HttpException) {
            Result.Fail(errorMessage(e))
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /** The news of one tab for the keyword, loaded page by page from page 1. */
    fun getNewsPager(keyword: String, tab: AiSearchTab): Pager<Int, AiSearchNewsItem> {
        // The factory builds a fresh NewsPagingSource on every refresh, because Paging cannot
        // reuse an invalidated source.
        return Pager(PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = false)) {
            NewsPagingSource(aiSearchNewsApi, keyword, tab.sort.orEmpty())
        }
    }

    /**
     * Reads the error body with the Moshi adapter; an unreadable or unparsable body counts as null
     * rather than escaping as a second exception.
     */
    private fun errorMessage(e: HttpException): String {
        val body = try {
            e.response()?.errorBody()?.string()?.let { errorAdapter.fromJson(it) }
        } catch (parse: Exception) {
            null
        }
        // The body's message is preferred, then its error field, then the HTTP status message.
        return body?.message ?: body?.error ?: e.message()
    }

    private class NewsPagingSource(
        private val api: AiSearchNewsApiService,
        private val keyword: String,
        private val sort: String
    ) : PagingSource<Int, AiSearchNewsItem>() {

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AiSearchNewsItem> {
            // The first load has no key, so it starts at page 1.
            val page = params.key ?: 1
            return try {
                val response = api.getAiSearchNewsResult(keyword, page, sort)
                // "final" marks the last page.
                val last = response.`final` != 0 || response.item.isEmpty()
                // For page 3 that is not last, prevKey is 2 and nextKey is 4; page 1 never has a
                // prevKey.
                LoadResult.Page(
                    data = response.item,
                    prevKey = if (page == 1) null else page - 1,
                    nextKey = if (last) null else page + 1
                )
            } catch (e: Exception) {
                LoadResult.Error(e)
            }
        }

        override fun getRefreshKey(state: PagingState<Int, AiSearchNewsItem>): Int? {
            // The refresh key is the page after the closest page's previous one, or the page
            // before its next one. A closest page with prevKey 2 refreshes at page 3.
            return state.anchorPosition?.let { anchor ->
                state.closestPageToPosition(anchor)?.let { it.prevKey?.plus(1) ?: it.nextKey?.minus(1) }
            }
        }
    }

    companion object {
        /**
         * Only a hint to Paging, which asks for three pages' worth on the first load; the service
         * call is given no page size.
         */
        const val PAGE_SIZE = 20
    }
}
