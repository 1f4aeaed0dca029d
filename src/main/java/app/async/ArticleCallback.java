/*
 * Callback interface through which an article load reports start, success or failure.
 */
package app.async;

import com.galmebex.news.content.util.ArticleResult;

public interface ArticleCallback {
    void onArticleLoaded(ArticleResult result);
    void onReceiveFailed(String url);
    void onStart();
}
