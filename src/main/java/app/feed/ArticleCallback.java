/*
 * Contract for reporting either a loaded article or a failed category load.
 */
package app.feed;

import com.galmebex.news.content.util.ArticleResult;

public interface ArticleCallback {
    void onReceiveFailed(String categoryName);
    
    void onArticleReceived(ArticleResult articleResult);
}
