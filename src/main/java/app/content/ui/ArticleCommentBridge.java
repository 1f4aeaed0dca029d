/*
 * Exposes comment actions to the article page's JavaScript. Page script can load a further page of
 * comments, post a new comment, and report focus changes in the comment input. Loads and posts go
 * through DiscussLoader's static methods, passing a callback that holds this bridge. Focus changes
 * are posted to the WebView so the fragment is updated on the UI thread.
 */
package app.content.ui;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.dispatch3.DispatchingFunction;

import com.galmebex.news.api.model.DiscussAddCommentRequest;
import com.galmebex.news.content.util.ArticleResult;

import news.discuss.DiscussLoader;

public final class ArticleCommentBridge {

    public final WebView webView;
    public final ArticleResult article;
    public final ArticleFragment fragment;

    public ArticleCommentBridge(ArticleFragment fragment,
                                WebView webView,
                                DiscussLoader commentManager,
                                ArticleResult article) {
        this.fragment = fragment;
        this.webView = webView;
        this.article = article;
    }

    @JavascriptInterface
    public void loadMore(String commentType, int nextPageNo) {
        // The channel ID is sent as a string. The requested page number goes both to the loader
        // and to the callback, so the callback knows which page its reply is for.
        DiscussLoader.loadDiscussList(
            commentType,
            String.valueOf(article.getInfo().getChannelId()),
            nextPageNo,
            new androidx.work.impl.model.CommentPageCallback(nextPageNo, 4, this));
    }

    @JavascriptInterface
    public void postComment(String commentType, String commentText) {
        // The request is built from the current article: channel ID as a string, article ID,
        // headline and URL, followed by the user's text and the comment type.
        DiscussAddCommentRequest request = new DiscussAddCommentRequest(
            String.valueOf(article.getInfo().getChannelId()),
            article.getInfo().getArticleId(),
            article.getEntity().getHeadline(),
            article.getInfo().getUrl(),
            commentText,
            commentType);

        DispatchingFunction onResult = new DispatchingFunction(this, 21);

        DiscussLoader.postComment(request, onResult);
    }

    /** Quotes a value as a single-quoted JavaScript string literal. */
    public static String escapeJs(String value) {
        // A null value becomes an empty JavaScript literal rather than the text null.
        if (value == null) return "''";
        // Backslashes must be doubled first, or the backslashes added by the later escapes would
        // be doubled too. For example, it's becomes 'it\'s'. Carriage returns are dropped, not
        // escaped.
        String escaped = value
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "");
        return "'" + escaped + "'";
    }

    @JavascriptInterface
    public void onInputFocus() {
        // JavascriptInterface methods are called on a WebView background thread, so the focus
        // change is posted to the UI thread before it touches views.
        webView.post(new InputFocusRunnable(fragment, 1));
    }

    @JavascriptInterface
    public void onInputBlur() {
        webView.post(new InputFocusRunnable(fragment, 0));
    }
}
