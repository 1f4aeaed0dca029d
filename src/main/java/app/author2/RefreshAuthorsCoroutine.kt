/*
 * Starts the author-list request and the single-author request at the same time in the caller's
 * scope. Once both have finished, it publishes each outcome to its own repository value. It then
 * registers both values as sources of the repository mediator's target. Cancellation passes
 * straight through, and any other failure becomes an error in authorResult.
 */
package app.author2

import app.core.ListObserverCallback
import app.network.ApiError
import app.network.ApiLoading
import app.network.ApiSuccess
import app.network.ObserverAdapter
import app.network.RetrofitFactory
import androidx.lifecycle.MediatorLiveData
import com.galmebex.news.api.datascheme.ApiInterfaces
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Being an extension on CoroutineScope lets the two async calls run as children of the caller's
 * scope, so cancelling that scope cancels both requests.
 */
suspend fun CoroutineScope.refreshAuthors(repository: AuthorRepository, authorId: Int) {
    val authorList = repository.authorsResult
    val target = repository.authorResult
    try {
        // Loading is published before either request starts. It is replaced by an error if a
        // request throws.
        target.setValue(ApiLoading())
        // Each async block builds its own client. The two requests therefore share no client
        // instance.
        val async1 = async {
            val baseUrl = "https://misc.news.example/AppFeedMaker/"
            val api = RetrofitFactory.createRetrofit(baseUrl, null).create(
                ApiInterfaces::class.java
            )
            api.getAuthorsList()
        }
        val async2 = async {
            val baseUrl = "https://misc.news.example/AppFeedMaker/"
            val api = RetrofitFactory.createRetrofit(baseUrl, null).create(
                ApiInterfaces::class.java
            )
            api.getAuthor(authorId)
        }

        // Both results are published only after both requests have completed
        val listResponse = async1.await()
        // If async1 fails, the exception is thrown at its await, and the second await is never
        // reached.
        val response = async2.await()

        authorList.setValue(
            if (listResponse.isSuccessful) {
                val body = listResponse.body()
                // As with the single author, a successful list response with a null body counts as
                // an error.
                if (body != null) ApiSuccess(body) else ApiError(message = "Response body is null")
            } else ApiError(message = listResponse.message())
        )

        target.setValue(
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) ApiSuccess(body) else ApiError(message = "Response body is null")
            } else ApiError(message = response.message())
        )

        // Both values are wired to one ListObserverCallback instance that receives the whole
        // targets list, so each source change reports against the same pair.
        val dispatcher = repository.mediator
        val targets = listOf(authorList, target)
        for (t in targets) {
            (dispatcher.target as MediatorLiveData<Any?>).addSource(t, ObserverAdapter(ListObserverCallback(3, targets, dispatcher), 0))
        }
    } catch (e: CancellationException) {
        // Rethrowing keeps cancellation from being caught below and published as an error result.
        throw e
    } catch (e: Exception) {
        // If either request throws, neither result is published. authorResult receives an error.
        e.printStackTrace()
        target.setValue(ApiError(message = e.message ?: e.toString()))
    }
}
