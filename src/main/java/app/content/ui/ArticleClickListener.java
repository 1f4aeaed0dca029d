/*
 * Starts speech playback of the article shown on the current pager page when the view is tapped.
 * It reads the article from the pager adapter's primary fragment, marks autoplay as pending and
 * reports the event. A logged-out reader on a members-only channel is sent to the login page
 * instead. Otherwise the application is asked to play by channel and article id, and if that
 * fails, to play a one-item list built from the article. Any exception is printed and the tap is
 * dropped.
 */
package app.content.ui;

import android.view.View;

import app.news.util.NewsGlobals;
import com.galmebex.news.UdnNewsApplication;
import com.galmebex.news.content.util.ArticleResult;
import com.galmebex.news.content_v2.ContentFragment;

import java.util.ArrayList;

/**
 * 點擊後播放目前顯示的文章
 * */
public final class ArticleClickListener implements View.OnClickListener {
    public final ContentFragment fragment;

    public ArticleClickListener(ContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ContentFragment fragment = this.fragment;
        try {
            // getPrimaryFragment stays null until the adapter has built the current-article page,
            // so a tap before then does nothing.
            if (fragment.pagerAdapter != null && fragment.pagerAdapter.getPrimaryFragment() != null) {
                ArticleResult article = fragment.pagerAdapter.getPrimaryFragment().article;
                // Set before any playback attempt and reset only when both playback calls fail, so
                // it stays TRUE on the login path as well.
                fragment.autoPlayPending = Boolean.TRUE;
                ContentFragment.reportArticleEvent(fragment, article);
                if (article.getInfo() != null) {
                    // A memberOnly value of 1 marks a members-only channel.
                    if (fragment.memberOnly == 1 && !NewsGlobals.isLoggedIn) {
                        if (fragment.pagerAdapter != null && fragment.pagerAdapter.getPrimaryFragment() != null) {
                            fragment.pagerAdapter.getPrimaryFragment()
                                    .openLoginPage(fragment.channelCode, String.valueOf(article.getInfo().getArticleId()), true);
                        }
                    } else {
                        boolean playStartSuccess = ((UdnNewsApplication) fragment.getApplication()).playById(fragment.channelCode, String.valueOf(article.getInfo().getArticleId()));
                        if (!playStartSuccess) {
                            UdnNewsApplication application = (UdnNewsApplication) fragment.getApplication();
                            ArrayList list = NewsGlobals.toSingleTtsItem(article.getInfo().getCategoryName(), article);
                            if (!application.playFromList(String.valueOf(article.getInfo().getArticleId()), list)) {
                                // Reached only when playById returned false and the list fallback
                                // also returned false.
                                fragment.autoPlayPending = Boolean.FALSE;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
