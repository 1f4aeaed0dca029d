package androidx.viewpager2.widget;

import app.content.ui.ArticleFragment;

import com.galmebex.news.vip.content.VipContentFragment;

/**
 * A delayed page task; kind picks the task and the class target is cast to. 1: a VIP article whose
 * body asks for a meta refresh is loaded again; the new load schedules the next refresh. 3: the same for
 * a news article page (ArticleFragment, scheduled by ArticleLoadTask2).
 */
public final class ArticleReloadTask implements Runnable {

    /** The delay in milliseconds the task was posted with. */
    public final int delay;
    public final int kind;
    public final Object target;

    public ArticleReloadTask(int delay, int kind, Object target) {
        this.delay = delay;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                VipContentFragment fragment = (VipContentFragment) target;
                if (fragment.isAdded() && fragment.article != null && fragment.article.getInfo() != null) {
                    fragment.loadAfterApi(fragment.article.getInfo().getArticleId(), fragment.article.getInfo().getCategoryId());
                }
                break;
            }
            case 3: {
                ArticleFragment fragment = (ArticleFragment) target;
                if (fragment.isAdded() && fragment.article != null && fragment.article.getInfo() != null) {
                    fragment.requestData(fragment.article.getInfo().getCategoryId(), fragment.article.getInfo().getArticleId(), fragment.article.getInfo().getUrl());
                }
                break;
            }
            default:
                break;
        }
    }
}
