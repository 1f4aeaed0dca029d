/*
 * Opens the article behind the AI widget in a new VipContentActivity. The target's ids and url are
 * parsed out of the widget text held by the fragment. The extras depend on whether the current
 * activity came from category navigation: if it did not, they carry tracking data about the
 * current article; if it did, a newsroom share is reported first. Any parse or lookup failure is
 * caught and printed, so a bad widget text launches nothing.
 */
package com.galmebex.news.vip.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.net.URLEncoder;

import app.news.util.NewsGlobals;

public final class AiWidgetClickListener implements View.OnClickListener {
    public final VipContentFragment fragment;

    public AiWidgetClickListener(VipContentFragment VipContentFragment) {
        this.fragment = VipContentFragment;
    }


    @Override
    public final void onClick(View it) {
        VipContentFragment f = this.fragment;
        try {
            f.aiNewsData.getText().toString().split(URLEncoder.encode("<p>", "UTF-8"));
            // Widget text is "<p>"-separated: url, article id, subcategory id, newsroom item
            String[] split = f.aiNewsData.getText().toString().split("<p>");
            String secondItem = split[1];
            int thirdItem = Integer.parseInt(split[2]);
            int fourthItem = Integer.parseInt(split[3]);
            String fifthItem = split[4];
            Intent newIntent = new Intent(f.activity, VipContentActivity.class);
            Bundle bundle = new Bundle();
            // Besides the target url and ids, this branch copies the current article's ids, names
            // and headline plus NewsGlobals.entrancePage under the custom_page_ keys.
            if (!((VipContentActivity) f.activity).isCategoryNav) {
                bundle.putBoolean("form_other", true);
                bundle.putString("fromePage", "內文頁AI_Widget");
                bundle.putString("custom_page_articleId", String.valueOf(f.article.getInfo().getArticleId()));
                bundle.putString("custom_page_categoryId", String.valueOf(f.article.getInfo().getCategoryId()));
                bundle.putString("custom_page_headline", String.valueOf(f.article.getEntity().getHeadline()));
                bundle.putString("custom_page_previousPageView", NewsGlobals.entrancePage);
                bundle.putString("custom_page_upperCategoryId", String.valueOf(f.article.getInfo().getUpperCategoryId()));
                bundle.putString("custom_page_upperCategoryNamed", f.article.getInfo().getUpperCategoryName());
                bundle.putString("custom_page_categoryName", f.article.getInfo().getCategoryName());
                bundle.putBoolean("isNewsPaper", ((VipContentActivity) f.activity).isNewsPaper);
                bundle.putString("push_url", secondItem);
                bundle.putString("push_title", "");
                bundle.putString("push_subcategory_id", String.valueOf(fourthItem));
                bundle.putString("push_art_id", String.valueOf(thirdItem));
                bundle.putBoolean("is_contentClick", true);
                bundle.putBoolean("isClickAIreloadActivity", ((VipContentActivity) f.activity).isClickAiReload);
            } else {
                // Category navigation passes no push_url; it reports the share with the fifth
                // widget part before setting form_newsroom.
                f.sendNewsroomShare(f.newsroomJson, f.newsroomKey, false, "", fifthItem);
                bundle.putBoolean("form_newsroom", true);
                bundle.putString("push_title", "");
                bundle.putString("push_subcategory_id", String.valueOf(fourthItem));
                bundle.putString("push_art_id", String.valueOf(thirdItem));
                bundle.putBoolean("is_contentClick", true);
                bundle.putBoolean("isNewsPaper", ((VipContentActivity) f.activity).isNewsPaper);
            }
            newIntent.putExtras(bundle);
            ((VipContentActivity) f.activity).startActivity(newIntent);
            ((VipContentActivity) f.activity).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            // When isContentClick is set the current activity finishes, so the new one replaces it
            // instead of stacking on top.
            if (((VipContentActivity) f.activity).isContentClick) {
                ((VipContentActivity) f.activity).finish();
                return;
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
