/*
 * Fetches one page of discussion for an article and channel, starting at the given offset. The
 * body reaches the callback on the main thread, or null if anything throws. DiscussLoader launches
 * it on the IO dispatcher.
 */
package news.discuss

import com.galmebex.news.api.datascheme.ApiInterfaces
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.RetrofitFactory

suspend fun fetchDiscussList(articleId: String, channelId: String, offset: Int, callback: (Any?) -> Unit) {
    try {
        // Here the factory gets null, where the comment post passes its request.
        val retrofit = RetrofitFactory.createRetrofit("https://func.newsapp.example/", null)
        val api = retrofit.create(ApiInterfaces::class.java)
        val response = api.getDiscussList(articleId, channelId, offset)
        withContext(Dispatchers.Main) {
            callback(response.body())
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            callback(null)
        }
    }
}
