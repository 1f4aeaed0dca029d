/*
 * Receives the outcome of a VIP article load for VipContentActivity. On success it makes the
 * result the activity's only article, selects it and registers it as a one-item playlist under the
 * activity's channel code. If any of that throws, or if the load fails, it installs a fresh
 * VipArticlePagerAdapter on the pager and shows its first page.
 */
package com.galmebex.news.vip.content;

import app.async.ArticleCallback;
import app.news.util.NewsGlobals;
import com.galmebex.news.UdnNewsApplication;
import com.galmebex.news.content.util.ArticleResult;

import java.util.ArrayList;

public final class ArticleLoadCallback2 implements ArticleCallback {

    public final VipContentActivity activity;
    /**
     * ArticleResultHandler passes the activity's articleId as this position and its subCategoryId
     * as tabType.
     */
    public final int position;
    public final int tabType;

    public ArticleLoadCallback2(VipContentActivity activity, int position, int tabType) {

        this.activity  = activity;
        this.position  = position;
        this.tabType     = tabType;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onArticleLoaded(ArticleResult result) {

        try {

            // A new list replaces any earlier results, so selectArticle sees exactly this one
            // article.
            this.activity.articleResults = new ArrayList<>();

            this.activity.articleResults.add(result);
            this.activity.selectArticle(this.position, this.activity.pushUrl);

            UdnNewsApplication udnNewsApplication = (UdnNewsApplication) this.activity.getApplication();

            udnNewsApplication.putPlaylist(this.activity.channelCode,
                    NewsGlobals.toSingleTtsItem(result.getInfo()
                            .getCategoryName(), result));

        } catch (Exception e) {

            e.printStackTrace();

            try {

                this.activity.contentAdapter = new VipArticlePagerAdapter(this.activity.getSupportFragmentManager(), this.activity.pushUrl, this.position, this.tabType);

                this.activity.contentPager.setAdapter(this.activity.contentAdapter);
                this.activity.contentPager.setCurrentItem(0);

            } catch (Exception e1) {

                e1.printStackTrace();
            }
        }
    }

    @Override
    public final void onReceiveFailed(String errorMsg) {

        // The error message takes the argument slot that the success fallback fills with pushUrl.
        this.activity.contentAdapter = new VipArticlePagerAdapter(this.activity.getSupportFragmentManager(), errorMsg, this.position, this.tabType);

        this.activity.contentPager.setAdapter(this.activity.contentAdapter);
        this.activity.contentPager.setCurrentItem(0);
    }
}
