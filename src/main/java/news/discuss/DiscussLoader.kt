package news.discuss

import app.dispatch3.DispatchingFunction
import com.galmebex.news.api.model.DiscussAddCommentRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Use Kotlin Coroutines to fetch discussions.
 */
object DiscussLoader {
    @JvmStatic
    fun loadDiscussList(articleId: String, channelId: String, offset: Int, callback: (Any?) -> Unit) {
        // Each call launches in a new scope whose job is not kept, so the fetch can't be cancelled
        // from here.
        CoroutineScope(Dispatchers.IO).launch {
            fetchDiscussList(articleId, channelId, offset, callback)
        }
    }

    /** Posts a comment the same way: launched on IO, the reply goes to callback on the main thread. */
    @JvmStatic
    fun postComment(request: DiscussAddCommentRequest, callback: DispatchingFunction) {
        CoroutineScope(Dispatchers.IO).launch {
            addComment(request, callback)
        }
    }
}
