/*
 * Wraps an ArticleFragment so ScriptResultCallback kind 1 can scroll it.
 */
package app.content.ui;

public final class ContentHolder {
    public final ArticleFragment fragment;

    public ContentHolder(ArticleFragment fragment) {
        this.fragment = fragment;
    }
}
