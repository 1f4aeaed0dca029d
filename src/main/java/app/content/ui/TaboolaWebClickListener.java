/*
 * Handles item clicks from the web recommendation widget according to the clicked URL. Items that
 * are not in the app open externally through a VIEW intent. In-app URLs are matched by substring:
 * the VIP story path opens VipContentActivity and the news story path opens ContentFragment, each
 * with the same set of extras. Any other in-app URL is ignored. The source-page extras come from
 * the article given at construction, and the target ids come from the last two path segments of
 * the URL. The host finishes after either launch when its isContentClick flag is set. Every path
 * returns false.
 */
package app.content.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.cyratra.android.listeners.TBLWebListener;
import com.galmebex.news.content.util.ArticleResult;
import com.galmebex.news.content_v2.ContentFragment;
import com.galmebex.news.vip.content.VipContentActivity;
import app.news.util.NewsGlobals;

/**
 * Taboola Web元件的點擊，跳轉APP內的文章頁
 * */
public final class TaboolaWebClickListener extends TBLWebListener {
    /**
     * Article of the page hosting the widget; all source-page extras are read from this field, not
     * from the fragment's own article.
     */
    public final ArticleResult article;
    public final ArticleFragment fragment;

    public TaboolaWebClickListener(ArticleFragment fragment, ArticleResult article) {
        this.fragment = fragment;
        this.article = article;
    }

    @Override
    public final boolean onItemClick(String placementName, String itemId, String url, boolean isApp, String customData) {

        // The host is always cast to ContentFragment to start the activity, even for the VIP
        // target.
        ArticleFragment articleFragment = this.fragment;

        if (!isApp) {// 外連網址
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            articleFragment.startActivity(intent);
            return false;
        }

        // Checked first; a URL that matches neither story path opens nothing.
        if (url.toString().contains("vip.galmebex.com/vip/story")) {//內連文章url
            // Worked example: a URL ending "/7/123?x=1" gives subcategory 7 and article 123 once
            // the query is cut off.
            String[] split = url.toString().split("/");

            int subCategoryId = -1;
            int articleId = -1;

            // Both ids stay -1 unless both segments parse, since the subcategory is assigned only
            // after the article id has parsed; a URL with fewer than two segments also keeps -1.
            if (split.length >= 2) {
                try {
                    int parsedSubCategoryId = Integer.valueOf(split[split.length - 2]);

                    if (split[split.length - 1].contains("?")) {
                        articleId = Integer.valueOf(split[split.length - 1].split("\\?")[0]);
                    } else {
                        articleId = Integer.valueOf(split[split.length - 1]);
                    }
                    subCategoryId = parsedSubCategoryId;

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // VIP stories open in VipContentActivity; the extras use the same keys as the news
            // branch below.
            Intent intent = new Intent(articleFragment.hostActivity, VipContentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("form_udn", true);
            bundle.putString("fromePage", "相關新聞");
            // Source-page keys: the current article's ids, headline and category names, plus the
            // entrance page from NewsGlobals.
            bundle.putString("custom_page_articleId", String.valueOf(this.article.getInfo().getArticleId()));
            bundle.putString("custom_page_categoryId", String.valueOf(this.article.getInfo().getCategoryId()));
            bundle.putString("custom_page_headline", String.valueOf(this.article.getEntity().getHeadline()));
            bundle.putString("custom_page_previousPageView", NewsGlobals.entrancePage);
            bundle.putString("custom_page_upperCategoryId", String.valueOf(this.article.getInfo().getUpperCategoryId()));
            bundle.putString("custom_page_upperCategoryNamed", this.article.getInfo().getUpperCategoryName());
            bundle.putString("custom_page_categoryName", this.article.getInfo().getCategoryName());
            bundle.putString("push_title", "");
            // Target keys hold the parsed ids, or -1 when parsing failed, next to the raw URL.
            bundle.putString("push_subcategory_id", String.valueOf(subCategoryId));
            bundle.putString("push_art_id", String.valueOf(articleId));
            bundle.putString("push_url", url);
            bundle.putBoolean("is_contentClick", true);
            intent.putExtras(bundle);
            ((ContentFragment) articleFragment.hostActivity).startActivity(intent);
            ((ContentFragment) articleFragment.hostActivity).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            // When the host was itself opened from a content click, it finishes so the new page
            // replaces it instead of stacking on it.
            if (((ContentFragment) articleFragment.hostActivity).isContentClick) {
                ((ContentFragment) articleFragment.hostActivity).finish();
            }

            return false;
        }

        // News story route: the same parsing and extras as the VIP branch, but the target is
        // ContentFragment.
        if (url.toString().contains("galmebex.com/news/story")) {//內連文章url
            String[] split2 = url.toString().split("/");

            int subCateId = -1;
            int aId = -1;

            // Same rule as the VIP branch: both ids parse or both stay -1.
            if (split2.length >= 2) {
                try {
                    int parsedSubCateId = Integer.valueOf(split2[split2.length - 2]);

                    if (split2[split2.length - 1].contains("?")) {
                        aId = Integer.valueOf(split2[split2.length - 1].split("\\?")[0]);
                    } else {
                        aId = Integer.valueOf(split2[split2.length - 1]);
                    }
                    subCateId = parsedSubCateId;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // Targets a new ContentFragment activity with the same extras as the VIP branch.
            Intent intent2 = new Intent(articleFragment.hostActivity, ContentFragment.class);
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("form_udn", true);
            bundle2.putString("fromePage", "相關新聞");
            bundle2.putString("custom_page_articleId", String.valueOf(this.article.getInfo().getArticleId()));
            bundle2.putString("custom_page_categoryId", String.valueOf(this.article.getInfo().getCategoryId()));
            bundle2.putString("custom_page_headline", String.valueOf(this.article.getEntity().getHeadline()));
            bundle2.putString("custom_page_previousPageView", NewsGlobals.entrancePage);
            bundle2.putString("custom_page_upperCategoryId", String.valueOf(this.article.getInfo().getUpperCategoryId()));
            bundle2.putString("custom_page_upperCategoryNamed", this.article.getInfo().getUpperCategoryName());
            bundle2.putString("custom_page_categoryName", this.article.getInfo().getCategoryName());
            bundle2.putString("push_title", "");
            bundle2.putString("push_subcategory_id", String.valueOf(subCateId));
            bundle2.putString("push_art_id", String.valueOf(aId));
            bundle2.putBoolean("is_contentClick", true);
            bundle2.putString("push_url", url);
            intent2.putExtras(bundle2);
            ((ContentFragment) articleFragment.hostActivity).startActivity(intent2);
            ((ContentFragment) articleFragment.hostActivity).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            // Same host-finishing rule as the VIP branch.
            if (((ContentFragment) articleFragment.hostActivity).isContentClick) {
                ((ContentFragment) articleFragment.hostActivity).finish();
            }

            return false;
        } else {
            // In-app URLs that match neither story path cause no navigation.
            return false;
        }
    }
}
