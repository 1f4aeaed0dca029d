/*
 * Handles the reply to a single-article load for a content screen. A loaded article becomes a
 * one-item article list and a single-item text-to-speech playlist under the screen's channel code.
 * A null article or a failed load instead gives the view pager a fresh adapter built from a URL
 * and article ID, and shows the first page.
 */
package app.content.ui;

import app.feed.ArticleCallback;
import app.news.util.NewsGlobals;

import com.galmebex.news.UdnNewsApplication;
import com.galmebex.news.content.util.ArticleResult;
import com.galmebex.news.content_v2.ContentFragment;

import java.util.ArrayList;

public final class ArticleLoadListener implements ArticleCallback {
  public final ContentFragment fragment;

  public ArticleLoadListener(ContentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onArticleReceived(ArticleResult articleResult) {
    ContentFragment f = fragment;
    if (articleResult != null) {
      // Any earlier list is replaced, so after a successful load the list holds exactly this one
      // article.
      f.articleList = new ArrayList<>();
      f.articleList.add(articleResult);
      f.selectArticleFromList(f.articleId, f.contentUrl);
      UdnNewsApplication application = (UdnNewsApplication) f.getApplication();
      application.putPlaylist(f.channelCode, NewsGlobals.toSingleTtsItem(articleResult.getInfo().getCategoryName(), articleResult));
    } else {
      // A null result falls back to the adapter built from the screen's own contentUrl, unlike the
      // failure path below.
      f.pagerAdapter = new ArticlePagerAdapter(f.getSupportFragmentManager(), f.contentUrl, f.articleId);
      f.viewPager.setAdapter(f.pagerAdapter);
      f.viewPager.setCurrentItem(0);
    }
  }

  @Override
  public final void onReceiveFailed(String str) {
    ContentFragment f = fragment;
    // The failure string takes the place that contentUrl has in the null-result path, so the
    // adapter is built from whatever text the loader reported.
    f.pagerAdapter = new ArticlePagerAdapter(f.getSupportFragmentManager(), str, f.articleId);
    f.viewPager.setAdapter(f.pagerAdapter);
    f.viewPager.setCurrentItem(0);
  }
}
