/*
 * Dispatches clicks on VipContentFragment's AI, collection, comment, member-page and retry
 * controls by a mode number fixed at construction. Every branch works directly on the fragment's
 * views and state. Most branches wrap their work in try/catch, so a failure is printed instead of
 * crashing the click. Mode 1 builds the AI recommendation dialog whose three options are handled
 * by AiOptionClickListener, and mode 3 reuses whatever listener is set on the fragment's
 * collection layout.
 */
package com.galmebex.news.vip.content;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galmebex.news.R;
import com.galmebex.news.content.util.ArticleResult;
import com.galmebex.news.content.util.TimeHelper;
import com.galmebex.tools.snslogin.page.Fragment_WebMember;

import java.util.Objects;

import app.analytics.AnalyticsTracker;
import app.analytics.AppSection;
import app.analytics.EventAction;
import app.analytics.EventCategory;
import app.analytics.StoryEventAppNews;
import app.analytics.VipArticle;
import app.news.util.NewsGlobals;

public final class FragmentActionClickListener implements View.OnClickListener {
    public final VipContentFragment fragment;

    public final int action;

    public FragmentActionClickListener(VipContentFragment VipContentFragment, int type) {
        this.action = type;
        this.fragment = VipContentFragment;
    }


    @Override
    public final void onClick(View view) {
        VipContentFragment fragment = this.fragment;
        switch (this.action) {
            case 0: {
                try {
                    // Mode 0 shows the AI recommendation using the string stored under
                    // "Vipaiarticle_result", with "" as the fallback.
                    VipContentFragment.showAiRecommendation(fragment, true, com.bumptech.glide.e_2.w(fragment.activity, "Vipaiarticle_result", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 1: {
                try {
                    LayoutInflater inflater = fragment.requireActivity().getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.dialog_ai_recommendation, null);
                    TextView textViewAiRecommenderTitle = dialogView.findViewById(R.id.dialog_ai_recommender_title);
                    TextView textViewAiRecommenderOption1 = dialogView.findViewById(R.id.dialog_ai_recommender_option1);
                    TextView textViewAiRecommenderOption2 = dialogView.findViewById(R.id.dialog_ai_recommender_option2);
                    TextView textViewAiRecommenderOption3 = dialogView.findViewById(R.id.dialog_ai_recommender_option3);
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                    builder.setView(dialogView);
                    // All three option listeners share this one dialog instance, so whichever
                    // option is tapped can dismiss it.
                    AlertDialog dialogFromView = builder.create();
                    textViewAiRecommenderOption1.setOnClickListener(new AiOptionClickListener(fragment, dialogFromView, 0));
                    textViewAiRecommenderOption2.setOnClickListener(new AiOptionClickListener(fragment, dialogFromView, 1));
                    textViewAiRecommenderOption3.setOnClickListener(new AiOptionClickListener(fragment, dialogFromView, 2));
                    dialogFromView.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The analytics event runs in its own try after the dialog block, so it is still
                // sent if the dialog could not be built, and a failure here cannot undo the
                // dialog.
                ArticleResult articleResult = fragment.article;
                try {
                    // The event path is built as "categoryId/articleId"; for example, category 12
                    // and article 345 give "12/345".
                    AnalyticsTracker.INSTANCE.trackSearchEvent(fragment.activity, EventAction.close_aipromo, EventCategory.story_event, new VipArticle(String.valueOf(articleResult.getInfo().getArticleId()), articleResult.getEntity().getHeadline()), AppSection.app_vip, new StoryEventAppNews(fragment.article.getInfo().getUpperCategoryId(), fragment.article.getInfo().getUpperCategoryName(), fragment.article.getInfo().getCategoryId(), fragment.article.getInfo().getCategoryName()), null, null, articleResult.getEntity().getHeadline(), null, fragment.article.getInfo().getCategoryId() + "/" + fragment.article.getInfo().getArticleId(), TimeHelper.getDate(articleResult.getInfo().getPresentDate()), articleResult.getInfo().getReporter(), fragment.getTagNames(), String.valueOf(((VipContentActivity) fragment.activity).memberOnly));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 2: {
                try {
                    // A guest is sent to the member list to log in, and nothing is saved.
                    if (!NewsGlobals.isLoggedIn) {
                        fragment.openMemberList(0, "登入", false);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The saved flag is the inverse of the current selection: a selected button
                    // saves false, an unselected one saves true, and only then is the selection
                    // flipped.
                    if (fragment.aiNoneCollection.isSelected()) {
                        NewsGlobals.saveCollectionItem(fragment.activity, "8799", String.valueOf(fragment.articleId), String.valueOf(fragment.articleUrl), false);
                    } else {
                        NewsGlobals.saveCollectionItem(fragment.activity, "8799", String.valueOf(fragment.articleId), String.valueOf(fragment.articleUrl), true);
                    }
                    fragment.aiNoneCollection.setSelected(!fragment.aiNoneCollection.isSelected());
                    // Runs after every toggle, whichever way the selection went.
                    fragment.sendSaveArticleEvent(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 3: {
                try {
                    // Mode 3 only forwards the tap to the collection layout's own click listener.
                    fragment.aiNoneCollectionLayout.performClick();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 4: {
                fragment.showComment();
                return;
            }
            case 5: {
                // Only acts when the child container holds a Fragment_WebMember; otherwise the tap
                // is ignored.
                if (fragment.getChildFragmentManager().findFragmentById(R.id.layout_container) instanceof Fragment_WebMember) {
                    FragmentManager mFragmentManager = fragment.getChildFragmentManager();
                    FragmentTransaction beginTransaction = mFragmentManager.beginTransaction();
                    beginTransaction.setCustomAnimations(R.anim.member_translate_stay, R.anim.member_translate_exit);
                    Fragment fragment2 = fragment.getChildFragmentManager().findFragmentById(R.id.layout_container);
                    // requireNonNull fails fast with a NullPointerException if the container lost
                    // its fragment between the two lookups.
                    Objects.requireNonNull(fragment2);
                    beginTransaction.remove(fragment2);
                    beginTransaction.commit();
                    // After the member page is removed, the fragment's container and toolbar are
                    // hidden and the activity's toolbar is shown again.
                    fragment.layoutContainer.setVisibility(View.GONE);
                    fragment.toolBarLayout.setVisibility(View.GONE);
                    ((VipContentActivity) fragment.activity).toolBarLayout.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            default: {
                // Any unlisted mode is the retry button: it plays the reset animation and starts
                // an ArticleCountdownTimer that holds this listener.
                fragment.noInternetResetButton.startAnimation(AnimationUtils.loadAnimation(fragment.getContext(), R.anim.no_internet_reset_btn_anima));
                FragmentActionClickListener parent = this;
                new ArticleCountdownTimer(parent).start();
                return;
            }
        }
    }

}
