/*
 * Branches on the article just received. A result flagged memberOnly 2 for a visitor who is not
 * logged in is shown at once. Every other result, and any failed receive, starts a
 * VipArticleLoadTask on the thread pool, and that task reports to ArticleLoadCallback2.
 */
package com.galmebex.news.vip.content;

import android.os.AsyncTask;

import app.async.VipArticleLoadTask;
import app.feed.ArticleCallback;
import app.news.util.NewsGlobals;
import com.galmebex.news.UdnNewsApplication;
import com.galmebex.news.content.util.ArticleResult;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Decides whether a received article is shown as is or reloaded through VipArticleLoadTask.
 */
public final class ArticleResultHandler implements ArticleCallback {

    public final VipContentActivity activity;

    public ArticleResultHandler(VipContentActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onArticleReceived(ArticleResult result) {

        // Example: memberOnly 2 with isLoggedIn false takes this branch. memberOnly 2 after login,
        // or any other memberOnly value, goes to the reload.
        if (2 == result.getInfo().getMemberOnly()  &&  !NewsGlobals.isLoggedIn) {

            this.activity.articleResults = new ArrayList<>();

            this.activity.articleResults.add(result);
            // articleId is used as the position argument, the same value ArticleLoadCallback2
            // later gets as its position.
            this.activity.selectArticle(this.activity.articleId, this.activity.pushUrl);

            Objects.toString(NewsGlobals.toSingleTtsItem(result.getInfo().getCategoryName(), result));

            UdnNewsApplication udnNewsApplication = (UdnNewsApplication) this.activity.getApplication();

            udnNewsApplication.putPlaylist(this.activity.channelCode,
                    NewsGlobals.toSingleTtsItem(result.getInfo().getCategoryName(), result));
        } else {
            VipArticleLoadTask ArticleLoadTask2 = new VipArticleLoadTask(this.activity, this.activity.pushUrl, false, this.activity.articleId, this.activity.subCategoryId);
            // The callback is set before the task is started, so it is in place when the result
            // arrives.
            ArticleLoadTask2.callback = new ArticleLoadCallback2(this.activity, this.activity.articleId, this.activity.subCategoryId);

            ArticleLoadTask2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }


    }

    @Override
    public final void onReceiveFailed(String errorMsg) {

        // A failed receive takes the same reload path as the non-gated branch.
        VipArticleLoadTask ArticleLoadTask2 = new VipArticleLoadTask(this.activity, this.activity.pushUrl, false, this.activity.articleId, this.activity.subCategoryId);
        ArticleLoadTask2.callback = new ArticleLoadCallback2(this.activity, this.activity.articleId, this.activity.subCategoryId);

        ArticleLoadTask2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
