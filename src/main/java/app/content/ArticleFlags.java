package app.content;

import com.galmebex.news.content.util.ArticleResult;

import java.util.HashMap;

/**
 * Once-per-article markers: a page keeps one map per event, keyed by the boxed article id, and
 * sends the event only while the article has no entry yet.
 */
public final class ArticleFlags {

    private ArticleFlags() {
    }

    /** The marker stored for the article, or null when the event was not sent for it yet. */
    public static Object getFlag(ArticleResult article, HashMap flags) {
        return flags.get(article.getInfo().getArticleId());
    }

    @SuppressWarnings("unchecked")
    public static void setFlag(ArticleResult article, HashMap flags, String value) {
        flags.put(article.getInfo().getArticleId(), value);
    }
}
