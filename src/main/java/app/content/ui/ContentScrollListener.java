/*
 * Reacts to each vertical scroll of an article's NestedScrollView by updating the host screen and
 * firing analytics that are sent once per article. It reads nearly everything from the
 * ArticleFragment it wraps and casts that fragment's host activity to ContentFragment. The host's
 * four flag maps (pendingMap, cacheMap, trackMap, extraMap) record which events an article has
 * already sent. On each call it may resume the body web ad, sets the toolbar elevation, reports
 * body-end and forums visibility, reports the first scroll direction once through a global flag,
 * slides the bottom ad frame, and tracks impressions of the two promotion views.
 */
package app.content.ui;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.core.widget.NestedScrollView;
import androidx.core.widget.VerticalScrollListener;
import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsTracker;
import app.analytics.AppSection;
import app.analytics.EventAction;
import app.analytics.EventCategory;
import app.analytics.NewsArticle;
import app.analytics.StoryEventAppNews;
import app.core.ArticleFlags;
import app.news.util.NewsGlobals;

import com.galmebex.news.content.util.ArticleResult;
import com.galmebex.news.content.util.TimeHelper;
import com.galmebex.news.content_v2.ContentFragment;

public final class ContentScrollListener implements VerticalScrollListener {
    public final ArticleFragment fragment;
    /**
     * Scroll position remembered by the 100-pixel check near the end of onVerticalScroll, where 0
     * means no position is held.
     */
    public int lastScrollY;

    public ContentScrollListener(ArticleFragment fragment) {
        this.fragment = fragment;
        this.lastScrollY = 0;
    }

    @Override
    public void onVerticalScroll(NestedScrollView v, int scrollY, int oldScrollY) {
        ArticleFragment f = fragment;
        try {
            Resources mResources = ((ContentFragment) f.hostActivity).getResources();
            DisplayMetrics mDisplayMetrics = mResources.getDisplayMetrics();
            Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, mDisplayMetrics));
            // Any exception in this block, such as a host that is not a ContentFragment, is
            // printed and the rest of the method still runs. The visible flag is cleared before
            // posting, so scrolling posts resumeAd (action 1) only once until the flag is set
            // again.
            if (scrollY > -100) {
                if (f.visible) {
                    f.visible = false;
                    if (f.bodyWebView != null) f.bodyWebView.post(new WebViewTask(f.bodyWebView, 1));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentActivity hostActivity = f.hostActivity;
        if (hostActivity instanceof ContentFragment) {
            // At the top (scrollY 0) the elevation call gets false, and any other offset passes
            // true.
            if (scrollY == 0) ((ContentFragment) hostActivity).updateToolbarElevation(scrollY, false);
            else ((ContentFragment) hostActivity).updateToolbarElevation(scrollY, true);
        }
        // Each event is reported only once per article, tracked through the host's flag maps
        if (NewsGlobals.isViewVisible(f.bodyEndLayout, (ContentFragment) f.getActivity())) {
            // setFlag runs before the tracking calls, so if they throw, the article still counts
            // as reported and the events are not retried.
            if (ArticleFlags.getFlag(f.article, ((ContentFragment) f.hostActivity).pendingMap) == null) {
                ArticleFlags.setFlag(f.article, ((ContentFragment) f.hostActivity).pendingMap, "true");

                FragmentActivity requestContext = f.hostActivity;
                ArticleResult articleResult = f.article;
                try {
                    // Two events are sent with the same fields and differ only in action
                    // (view_content_finished and its _udn variant). Each has its own try block, so
                    // one failing does not stop the other.
                    AnalyticsTracker.INSTANCE.trackSearchEvent(requestContext, EventAction.view_content_finished, EventCategory.story_event, new NewsArticle(String.valueOf(articleResult.getInfo().getArticleId()), articleResult.getEntity().getHeadline()), AppSection.app_news, new StoryEventAppNews(f.article.getInfo().getUpperCategoryId(), f.article.getInfo().getUpperCategoryName(), f.article.getInfo().getCategoryId(), f.article.getInfo().getCategoryName()), null, null, articleResult.getEntity().getHeadline(), null, f.article.getInfo().getCategoryId() + "/" + f.article.getInfo().getArticleId(), TimeHelper.getDate(articleResult.getInfo().getPresentDate()), articleResult.getInfo().getReporter(), f.getTagNames(), "0");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                FragmentActivity fragmentActivity = f.hostActivity;
                ArticleResult articleResult2 = f.article;
                try {
                    AnalyticsTracker.INSTANCE.trackSearchEvent(fragmentActivity, EventAction.view_content_finished_udn, EventCategory.story_event, new NewsArticle(String.valueOf(articleResult2.getInfo().getArticleId()), articleResult2.getEntity().getHeadline()), AppSection.app_news, new StoryEventAppNews(f.article.getInfo().getUpperCategoryId(), f.article.getInfo().getUpperCategoryName(), f.article.getInfo().getCategoryId(), f.article.getInfo().getCategoryName()), null, null, articleResult2.getEntity().getHeadline(), null, f.article.getInfo().getCategoryId() + "/" + f.article.getInfo().getArticleId(), TimeHelper.getDate(articleResult2.getInfo().getPresentDate()), articleResult2.getInfo().getReporter(), f.getTagNames(), "0");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // When the forums section is visible, the page counts as read and view_page_finished is
        // reported once per article through cacheMap.
        if (NewsGlobals.isViewVisible(f.forumsLayout, (ContentFragment) f.getActivity())) {
            if (ArticleFlags.getFlag(f.article, ((ContentFragment) f.hostActivity).cacheMap) == null) {
                ArticleFlags.setFlag(f.article, ((ContentFragment) f.hostActivity).cacheMap, "true");

                FragmentActivity fragmentActivity2 = f.hostActivity;
                ArticleResult articleResult3 = f.article;
                try {
                    AnalyticsTracker.INSTANCE.trackSearchEvent(fragmentActivity2, EventAction.view_page_finished, EventCategory.story_event, new NewsArticle(String.valueOf(articleResult3.getInfo().getArticleId()), articleResult3.getEntity().getHeadline()), AppSection.app_news, new StoryEventAppNews(f.article.getInfo().getUpperCategoryId(), f.article.getInfo().getUpperCategoryName(), f.article.getInfo().getCategoryId(), f.article.getInfo().getCategoryName()), null, null, articleResult3.getEntity().getHeadline(), null, f.article.getInfo().getCategoryId() + "/" + f.article.getInfo().getArticleId(), TimeHelper.getDate(articleResult3.getInfo().getPresentDate()), articleResult3.getInfo().getReporter(), f.getTagNames(), "0");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        int initScrollY;
        // Example: starting from lastScrollY 0, a scroll to 40 stores 40. A later scroll to 150 is
        // 110 away, which is at least 100, so the stored value returns to 0 and the next call
        // stores a new position.
        if (this.lastScrollY == 0) {
            this.lastScrollY = scrollY;
        } else {
            initScrollY = Math.abs(scrollY - this.lastScrollY);
            if (initScrollY >= 100) {
                this.lastScrollY = 0;
            }
        }
        // Report the first scroll direction once through the callback
        initScrollY = scrollY - oldScrollY;
        // A positive delta (moving down the content) calls onShown and a negative one calls
        // onHidden, while a zero delta calls neither. The global flag is cleared only when a
        // callback exists, so without one the check repeats on later scrolls.
        if (initScrollY > 0 && NewsGlobals.isFirstLaunch) {
            if (f.callback != null) {
                f.callback.onShown(initScrollY);
                NewsGlobals.isFirstLaunch = false;
            }
        }
        if (initScrollY < 0 && NewsGlobals.isFirstLaunch) {
            if (f.callback != null) {
                f.callback.onHidden(initScrollY);
                NewsGlobals.isFirstLaunch = false;
            }
        }
        // Slide the bottom ad frame with the scroll, kept between 0 and its own height
        ContentFragment contentFragment = (ContentFragment) f.hostActivity;
        initScrollY = scrollY - oldScrollY;
        if (contentFragment.dfpBottomFrame != null) {
            float dy = (float) initScrollY;
            // Example: with a translation of 30, a height of 120 and a delta of 50, the sum 80 is
            // kept. A delta of 100 gives 130, which is capped at 120, and a delta of -50 gives
            // -20, which is raised to 0.
            float height = contentFragment.dfpBottomFrame.getTranslationY() + dy;
            (contentFragment.dfpBottomFrame).setTranslationY(Math.min((float) contentFragment.dfpBottomFrame.getHeight(), Math.max(height, 0)));
        }
        // The upper and lower promotion views each track an impression once per article, through
        // trackMap and extraMap, passing false where the click handlers pass true.
        if (NewsGlobals.isViewVisible(f.hybridAdUpView, (ContentFragment) f.getActivity())) {
            if (ArticleFlags.getFlag(f.article, ((ContentFragment) f.hostActivity).trackMap) == null) {
                ArticleFlags.setFlag(f.article, ((ContentFragment) f.hostActivity).trackMap, "true");

                ArticleFragment.trackPromotion(f, f.article, f.sectionTitle, false);
            }
        }
        if (NewsGlobals.isViewVisible(f.hybridAdDownView, (ContentFragment) f.getActivity())) {
            if (ArticleFlags.getFlag(f.article, ((ContentFragment) f.hostActivity).extraMap) == null) {
                ArticleFlags.setFlag(f.article, ((ContentFragment) f.hostActivity).extraMap, "true");

                ArticleFragment.trackPromotion(f, f.article, f.sectionSubtitle, false);
            }
        }
    }
}
