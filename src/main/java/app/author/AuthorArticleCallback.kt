/*
 * Receives the outcome of the PushArticleTask started by AuthorAdapter.fetchArticle and routes it
 * back to the adapter. Member-only articles (memberOnly 2) for a logged-out user are bound
 * directly, and every other result goes to fetchAuthorInfo with the stored ids.
 */
package app.author

import app.feed.ArticleCallback
import app.news.util.NewsGlobals
import com.galmebex.news.content.util.ArticleResult
import java.util.Objects
import kotlin.jvm.internal.Ref

class AuthorArticleCallback(val adapter: AuthorAdapter, val holder: AuthorAdapter.PresenterHolder, val idRef: Ref.IntRef, val url: String, val typeRef: Ref.IntRef) : ArticleCallback {
    override fun onArticleReceived(articleResult: ArticleResult) {
        if (articleResult.info.memberOnly == 2) {
            if (!NewsGlobals.isLoggedIn) {
                val temp = ArrayList<ArticleResult>()
                temp.add(articleResult)
                adapter.bindArticleResult(holder, temp, idRef.element, url.toString())
                Objects.toString(NewsGlobals.toSingleTtsItem(articleResult.info.categoryName, articleResult))
                return
            }
        }
        adapter.fetchAuthorInfo(holder, idRef.element, typeRef.element, url)
    }

    /**
     * A failure also retries through fetchAuthorInfo, with the same ids and url.
     */
    override fun onReceiveFailed(info_url: String) {
        adapter.fetchAuthorInfo(holder, idRef.element, typeRef.element, url)
    }
}
