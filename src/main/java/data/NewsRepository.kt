package data

import app.news.store.NewsDatabase
import com.galmebex.news.vip.channel.more.model.MoreNewsResponse
import com.galmebex.news.vip.channel.more.remote.api.MoreApiService
import com.galmebex.news.vip.iab.model.Result

/**
 * Where the "more news" pages come from (the API) and where collected items go (the database).
 */
class NewsRepository(@JvmField val apiService: MoreApiService, @JvmField val database: NewsDatabase) {

    /** One page (1-based) of the more-news list. */
    suspend fun fetchPage(page: Int): MoreNewsResponse = apiService.getMoreNewsResult(page)

    /**
     * The news of one category, whose feed address is [categoryId]; a failed request comes back
     * as Result.Error.
     */
    suspend fun fetchNews(categoryId: String): Result<MoreNewsResponse> {
        return try {
            Result.Success(apiService.getMoreNYTNewsResult(categoryId))
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
