/*
 * Posts a comment through a Retrofit client that RetrofitFactory builds for a fixed base URL, with
 * the request also passed to the factory. The response body, which Retrofit gives as null for
 * non-2xx replies, goes to the callback on the main thread. Any exception delivers null instead.
 */
package news.discuss

import com.galmebex.news.api.datascheme.ApiInterfaces
import com.galmebex.news.api.model.DiscussAddCommentRequest
import app.dispatch3.DispatchingFunction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.RetrofitFactory

suspend fun addComment(request: DiscussAddCommentRequest, callback: DispatchingFunction) {
    try {
        val retrofit = RetrofitFactory.createRetrofit("https://func.newsapp.example/", request)
        val api = retrofit.create(ApiInterfaces::class.java)
        val response = api.addComment(request)
        // Switching to the main dispatcher lets the callback touch views directly.
        withContext(Dispatchers.Main) {
            callback.invoke(response.body())
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            callback.invoke(null)
        }
    }
}
