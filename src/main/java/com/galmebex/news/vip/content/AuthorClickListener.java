/*
 * Opens the author page when an article's byline is tapped, then logs an analytics event for it.
 * If the article has an author, it shows the activity's author frame and puts an AuthorFragment
 * for that author in it, on the back stack. It then sends a reporter-click event. Two articles are
 * read: the one passed in supplies the author, and fragment.article supplies the headline,
 * category, date, reporter and tags. The hosting activity must be a VipContentActivity, because it
 * is cast directly.
 */
package com.galmebex.news.vip.content;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.analytics.AnalyticsTracker;
import app.analytics.AppSection;
import app.analytics.EventAction;
import app.analytics.EventCategory;
import app.analytics.StoryEventAppNews;
import app.analytics.VipArticle;
import author.AuthorFragment;

import com.galmebex.news.R;
import com.galmebex.news.content.util.ArticleResult;
import com.galmebex.news.content.util.TimeHelper;

public final class AuthorClickListener implements View.OnClickListener {
    public final ArticleResult article;
    public final VipContentFragment fragment;

    public AuthorClickListener(VipContentFragment fragment, ArticleResult article) {
        this.fragment = fragment;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        final ArticleResult article = this.article;

        // With no author the tap does nothing: no frame is shown, no fragment is added and no
        // event is logged.
        if (article.getAuthor() != null) {
            VipContentFragment fragment = this.fragment;
            // The cast throws ClassCastException if the fragment sits in any other activity type;
            // the member-only lookup below repeats the same cast.
            VipContentActivity activity = (VipContentActivity) fragment.activity;
            int authorId = article.getAuthor().getAuthorId();
            String authorName = article.getAuthor().getAuthorName();

            // The frame is made visible before the replace, so the new fragment has a container
            // that shows.
            activity.findViewById(R.id.author_frame).setVisibility(View.VISIBLE);

            AuthorFragment authorFragment = new AuthorFragment();
            Bundle args = new Bundle();

            // AuthorFragment receives only the id; the name is used only in the analytics event.
            args.putInt("authorId", authorId);
            authorFragment.setArguments(args);

            FragmentManager manager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();

            transaction.replace(R.id.author_frame, authorFragment, null);
            // Putting the transaction on the back stack lets Back remove the author page and
            // return to the article.
            transaction.addToBackStack(null);
            transaction.commit();

            int authorId2 = article.getAuthor().getAuthorId();
            String authorName2 = article.getAuthor().getAuthorName();
            VipArticle vipArticle =
                    new VipArticle(String.valueOf(
                            fragment.article.getInfo().getArticleId()),fragment.article.getEntity().getHeadline());
            FragmentActivity activity2 = fragment.activity;
            EventAction logAction = EventAction.click_reporter;
            EventCategory logCategory = EventCategory.story_event;
            AppSection adxModule = AppSection.app_news;
            StoryEventAppNews storyEvent =
                    new StoryEventAppNews(
                            fragment.article.getInfo().getUpperCategoryId(),
                            fragment.article.getInfo().getUpperCategoryName(),
                            fragment.article.getInfo().getCategoryId(),
                            fragment.article.getInfo().getCategoryName()
                    );
            String pageContent = fragment.article.getEntity().getHeadline();
            // The path is the category id, a slash, then the article id; for example, category 7
            // and article 1234 give "7/1234".
            String articleUrlV2 = fragment.article.getInfo().getCategoryId() + "/" +
                    fragment.article.getInfo().getArticleId();

            String date = TimeHelper.getDate(fragment.article.getInfo().getPresentDate());
            String reporter = fragment.article.getInfo().getReporter();
            String tagString = fragment.getTagNames();
            String isVip = String.valueOf(((VipContentActivity) fragment.activity).memberOnly);

            // The null arguments stay empty for this event, and the author name goes in the last
            // position.
            AnalyticsTracker.INSTANCE.trackVipEvent(activity2,logAction,logCategory,vipArticle,
                    storyEvent,null,pageContent,articleUrlV2,date,reporter,tagString,isVip,null,
                    null,authorName2);
        }
    }
}
