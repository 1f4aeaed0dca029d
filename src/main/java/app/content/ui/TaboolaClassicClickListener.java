/*
 * Handles item clicks from the classic recommendation widget. Items that are not in the app open
 * their URL through a VIEW intent. In-app items have the last two path segments of the URL parsed
 * as subcategory and article ids, and a new ContentFragment activity opens whose extras describe
 * the current article as the source page and the clicked URL as the target. The host finishes
 * afterwards when its isContentClick flag is set. Both branches return false.
 */
package app.content.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.cyratra.android.listeners.TBLClassicListener;
import com.galmebex.news.content_v2.ContentFragment;
import app.news.util.NewsGlobals;

/**
 * Taboola Classic元件的點擊，跳轉APP內的文章頁
 * */
public final class TaboolaClassicClickListener extends TBLClassicListener {
    public final ArticleFragment fragment;

    public TaboolaClassicClickListener(ArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onItemClick(String placementName, String itemId, String url, boolean isApp, String customData) {
        ArticleFragment articleFragment = this.fragment;

        if (!isApp) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            articleFragment.startActivity(intent);
            return false;

        } else {//內連文章url
            try {
                String checkUrl = url.toString();
                // Worked example: a URL ending "/7/123?x=1" splits into segments ending "7" and
                // "123?x=1", which give subcategory 7 and article 123 once the query is cut off.
                String[] urlChunks = checkUrl.split("/");

                int subCategoryId = -1;
                int articleId = -1;

                // Both ids end as -1 unless both segments parse: subCategoryId is assigned only
                // after the article id has parsed. A URL with fewer than two segments also keeps
                // -1.
                if (urlChunks.length >= 2) {
                    try {
                        int parsedSubCategoryId = Integer.valueOf(urlChunks[urlChunks.length - 2]);

                        // The query string is dropped before parsing, so a trailing "?..." does
                        // not make the article id fail.
                        if (urlChunks[urlChunks.length - 1].contains("?")) {
                            articleId = Integer.valueOf(urlChunks[urlChunks.length - 1].split("\\?")[0]);
                        } else {
                            articleId = Integer.valueOf(urlChunks[urlChunks.length - 1]);
                        }
                        subCategoryId = parsedSubCategoryId;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                Intent intent2 = new Intent(articleFragment.hostActivity, ContentFragment.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("form_udn", true);
                // The custom_page keys describe the current article as the previous page, read
                // from the fragment's article; the push keys describe the clicked target.
                bundle.putString("fromePage", "相關新聞");
                bundle.putString("custom_page_articleId", String.valueOf(articleFragment.article.getInfo().getArticleId()));
                bundle.putString("custom_page_categoryId", String.valueOf(articleFragment.article.getInfo().getCategoryId()));
                bundle.putString("custom_page_headline", String.valueOf(articleFragment.article.getEntity().getHeadline()));
                bundle.putString("custom_page_previousPageView", NewsGlobals.entrancePage);
                bundle.putString("custom_page_upperCategoryId", String.valueOf(articleFragment.article.getInfo().getUpperCategoryId()));
                bundle.putString("custom_page_upperCategoryNamed", articleFragment.article.getInfo().getUpperCategoryName());
                bundle.putString("custom_page_categoryName", articleFragment.article.getInfo().getCategoryName());
                bundle.putString("push_url", url);
                bundle.putString("push_title", "");
                // Carries -1 when parsing failed, so the target page receives the URL but no
                // usable ids.
                bundle.putString("push_subcategory_id", String.valueOf(subCategoryId));
                bundle.putString("push_art_id", String.valueOf(articleId));
                bundle.putBoolean("is_contentClick", true);

                intent2.putExtras(bundle);
                ((ContentFragment) articleFragment.hostActivity).startActivity(intent2);
                ((ContentFragment) articleFragment.hostActivity).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // When the host was itself opened from a content click, it finishes so the new
                // article page replaces it instead of stacking on it.
                if (((ContentFragment) articleFragment.hostActivity).isContentClick) {
                    ((ContentFragment) articleFragment.hostActivity).finish();
                }

            } catch (Exception e) {
                // A failure here, such as article info that cannot be read, is printed, and no
                // page opens if it happens before startActivity.
                e.printStackTrace();
            }

            return false;
        }
    }
}
