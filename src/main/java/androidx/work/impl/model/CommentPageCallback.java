package androidx.work.impl.model;

import app.content.ui.ArticleCommentBridge;
import app.ui.settings.ArticlePageHtml;

import com.galmebex.news.api.model.DiscussListResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A one-argument callback; kind picks what it does with the value and target.
 * Kind 4: the next page of an article's comments (page number `page`) for its ArticleCommentBridge:
 * the comments are appended to the forum page's board and the "more" button stays only while
 * further pages remain.
 */
public final class CommentPageCallback implements Function1<Object, Unit> {
    public final int page;
    public final int kind;
    public final Object target;

    public CommentPageCallback(int page, int kind, Object target) {
        this.page = page;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Unit invoke(Object value) {
        switch (kind) {
            case 4: {
                ArticleCommentBridge bridge = (ArticleCommentBridge) target;
                DiscussListResponse response = (DiscussListResponse) value;
                if (response == null || !response.getState() || bridge.webView == null) {
                    break;
                }
                String html = ArticlePageHtml.buildDiscussList(response, page);
                String script = "(function() {"
                        + "  var board = document.getElementById('forum_discuss_board_content');"
                        + "  if (board) { board.insertAdjacentHTML('beforeend', " + ArticleCommentBridge.escapeJs(html) + "); }"
                        + "  var more = document.querySelector('.btn-holder--center');"
                        + "  if (more) { more.style.display = '" + (response.getEnd() ? "none" : "block") + "'; }"
                        + "})()";
                bridge.webView.evaluateJavascript(script, null);
                break;
            }
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
