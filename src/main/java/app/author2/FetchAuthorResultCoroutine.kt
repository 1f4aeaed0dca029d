/*
 * Fetches one author by id through a newly built API client and publishes the outcome to the
 * repository's authorResult. A thrown exception is only printed, so authorResult keeps its
 * previous value.
 */
package app.author2

import app.network.ApiError
import app.network.ApiSuccess
import app.network.RetrofitFactory
import com.galmebex.news.api.datascheme.ApiInterfaces

suspend fun fetchAuthorResult(repository: AuthorRepository, authorId: Int) {
    val live = repository.authorResult
    try {
        val baseUrl = "https://misc.news.example/AppFeedMaker/"
        val api = RetrofitFactory.createRetrofit(baseUrl, null).create(
            ApiInterfaces::class.java
        )
        val response = api.getAuthor(authorId)
        val result = if (response.isSuccessful) {
            val body = response.body()
            // A successful response with no body is still published as an error, not as a success.
            if (body != null) ApiSuccess(body) else ApiError(message = "Response body is null")
        } else {
            ApiError(message = response.message())
        }
        live.setValue(result)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
