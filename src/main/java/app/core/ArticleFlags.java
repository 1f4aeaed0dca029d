package app.core;

import android.webkit.WebResourceRequest;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.galmebex.news.content.util.ArticleResult;

import java.util.HashMap;

/**
 * Article helpers. applyReadStyle marks a title of an article already read: its current text color
 * at the given alpha (0-255). getFlag/setFlag keep once-per-article markers: a page keeps one map
 * per event, keyed by the boxed article id, and sends the event only while the article has no
 * entry yet. matchesUrl tests a web request's URL.
 */
public final class ArticleFlags {

    private ArticleFlags() {
    }

    public static void applyReadStyle(TextView view, int alpha) {
        view.setTextColor(ColorUtils.setAlphaComponent(view.getCurrentTextColor(), alpha));
    }

    /** The marker stored for the article, or null when the event was not sent for it yet. */
    public static Object getFlag(ArticleResult article, HashMap flags) {
        return flags.get(article.getInfo().getArticleId());
    }

    @SuppressWarnings("unchecked")
    public static void setFlag(ArticleResult article, HashMap flags, String value) {
        flags.put(article.getInfo().getArticleId(), value);
    }

    /** Whether the requested URL contains the given text. */
    public static boolean matchesUrl(WebResourceRequest request, String text) {
        return request.getUrl().toString().contains(text);
    }

    /** Whether the requested URL contains the given text (the same test as matchesUrl). */
    public static boolean urlContains(WebResourceRequest request, String text) {
        return matchesUrl(request, text);
    }
}
