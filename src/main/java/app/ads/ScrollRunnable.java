package app.ads;

import app.content.ui.ArticleFragment;
import app.content.ui.ArticleVideoBridge;
import app.content.ui.ContentHolder;
import app.dispatch.DispatchRunnable;

/**
 * Scrolls an article page's scroll view to a position in pixels, posted once the page reported
 * where its element is. kind says what target holds: 2 the ArticleFragment, 3 a ContentHolder, 4 a
 * DispatchRunnable of an ArticleVideoBridge.
 */
public final class ScrollRunnable implements Runnable {
    public final int position;
    public final int kind;
    public final Object target;

    public ScrollRunnable(int position, int kind, Object target) {
        this.position = position;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ArticleFragment fragment;
        switch (kind) {
            case 2:
                fragment = (ArticleFragment) target;
                break;
            case 3:
                fragment = ((ContentHolder) target).fragment;
                break;
            case 4:
                fragment = ((ArticleVideoBridge) ((DispatchRunnable) target).target).fragment;
                break;
            default:
                return;
        }
        if (fragment.scrollView != null) {
            fragment.scrollView.smoothScrollTo(0, position);
        }
    }
}
