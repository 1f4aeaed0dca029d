/*
 * Handles a click on a lead article row of LeadReaderAdapter in one of two ways, chosen by which
 * constructor built the listener. The (adapter, holder, position) form toggles the article's
 * favorite state. The (adapter, position, holder) form opens the article. Both read the row's JSON
 * object from adapter.articles at the stored position on each click, so that index must still
 * point at the same article when the click arrives. The open path may first divert to an external
 * link; otherwise it sends a click_story analytics event, sets NewsGlobals.entrancePage and starts
 * VipContentActivity from MainActivity with the article data in a Bundle.
 */
package app.feed3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.analytics.AnalyticsTracker;
import app.analytics.AppSection;
import app.analytics.HomeOption;
import app.analytics.EventAction;
import app.analytics.EventCategory;
import app.analytics.NewsChannelIndex;
import app.analytics.VipChannelIndex;
import app.news.util.NewsGlobals;
import app.news.video.LeadViewHolder;

import com.galmebex.news.MainActivity;
import com.galmebex.news.content.util.ArticleResult;
import com.galmebex.news.vip.content.VipContentActivity;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * {@link LeadReaderAdapter} 列表項目的點擊處理器。
 *
 * <ul>
 *   <li>{@code mode == 0} → 切換文章的收藏狀態。</li>
 *   <li>其他值 → 記錄點擊事件並開啟會員文章內容頁。</li>
 * </ul>
 */
public final class ArticleClickListener implements View.OnClickListener {

    /**
     * Set only by the two constructors: 0 selects favorite toggling, and any other value opens the
     * article.
     */
    public final int mode;
    public final LeadReaderAdapter adapter;
    /**
     * The adapter index captured at bind time; it is used as-is on click and is not re-read from
     * the holder.
     */
    public final int position;
    public final LeadViewHolder holder;

    /**
     * Favorite-toggle form, which sets mode 0; it differs from the other constructor only in
     * argument order and mode.
     */
    public ArticleClickListener(LeadReaderAdapter adapter, LeadViewHolder holder, int position) {
        this.mode = 0;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                final LeadViewHolder h = holder;

                // A logged-out user is sent to member login and nothing is toggled. The cast
                // assumes the adapter's context is a MainActivity, and any exception here ends the
                // click.
                try {
                    boolean loggedIn = NewsGlobals.isLoggedIn;
                    if (!loggedIn) {
                        ((MainActivity) adapter.context).openMemberLogin();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                boolean isSaved;
                try {
                    // The button's selected state is the only record of whether the article is
                    // saved; the JSON item is not consulted.
                    isSaved = h.collectionButton.isSelected();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                final int pos = position;
                try {
                    // toggleFavorite's boolean result sets the final button state. On success the
                    // button shows the new state; on failure it is put back to the old one. For
                    // example, a selected button whose removal returns false stays selected.
                    if (isSaved) {
                        // 已收藏，取消收藏。
                        try {
                            if (adapter.toggleFavorite(adapter.articles.getJSONObject(pos), false)) {
                                h.collectionButton.setSelected(false);
                            } else {
                                h.collectionButton.setSelected(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // 尚未收藏，加入收藏。
                        try {
                            if (adapter.toggleFavorite(adapter.articles.getJSONObject(pos), true)) {
                                h.collectionButton.setSelected(true);
                            } else {
                                h.collectionButton.setSelected(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Tracked after either branch, even when the favorite call failed or threw
                    // JSONException, but skipped if anything outside those inner catches throws.
                    LeadReaderAdapter.trackArticleClick(adapter, pos, adapter.articles);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            default: {
                final LeadViewHolder h = holder;
                AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
                final int pos = position;

                // 副標題帶有「open=」時，改以連結方式開啟。
                try {
                    // Only items with an entity whose subHeadline contains "open=" take this path.
                    // The headline is restyled as read and the whole subHeadline string goes to
                    // NewsGlobals.openLink, skipping analytics and the content page. A missing
                    // subHeadline throws, is logged, and falls through to the normal open.
                    if (adapter.articles.getJSONObject(pos).has("entity") && adapter.articles.getJSONObject(pos).getJSONObject("entity")
                            .getString("subHeadline").contains("open=")) {
                        LeadReaderAdapter.applyReadStyle(adapter, h.headlineView, adapter.articles.getJSONObject(pos));
                        NewsGlobals.openLink(adapter.context, adapter.articles.getJSONObject(pos).getJSONObject("entity").getString("subHeadline"));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONArray articles = adapter.articles;
                String categoryName = adapter.channelName;
                try {
                    // The content id joins categoryId and articleId with a slash, e.g. category 7
                    // and article 1234 give "7/1234".
                    String contentId = articles.getJSONObject(pos).getJSONObject("info").getString("categoryId") + "/"
                            + articles.getJSONObject(pos).getJSONObject("info").getString("articleId");
                    String listName = "list_" + categoryName;
                    EventCategory category = EventCategory.home_event;
                    HomeOption clickOption = HomeOption.INSTANCE;

                    String articleDate;
                    if (articles.getJSONObject(pos).getJSONObject("info").getString("presentDate") != null) {
                        // presentDate is parsed with the adapter's full format and re-emitted in
                        // its short format for the event. A parse failure aborts the whole
                        // tracking block, including the entrancePage assignment.
                        Date date = adapter.fullDateFormat.parse(articles.getJSONObject(pos).getJSONObject("info").getString("presentDate"));
                        articleDate = adapter.shortDateFormat.format(date);
                    } else {
                        articleDate = null;
                    }
                    String reporter = articles.getJSONObject(pos).getJSONObject("info").getString("reporter") != null
                            ? articles.getJSONObject(pos).getJSONObject("info").getString("reporter") : null;

                    tracker.trackSearchEvent(adapter.context,
                            EventAction.click_story,
                            category,
                            new VipChannelIndex(NewsGlobals.lastCategoryName),
                            AppSection.app_vip,
                            clickOption,
                            listName,
                            null,
                            articles.getJSONObject(pos).getJSONObject("entity").getString("headline"),
                            null,
                            contentId,
                            articleDate,
                            reporter,
                            NewsGlobals.getTagNames(articles, pos),
                            String.valueOf(articles.getJSONObject(pos).getJSONObject("info").getInt("memberOnly")));

                    NewsGlobals.entrancePage = AnalyticsTracker.getPageUrl(new NewsChannelIndex(NewsGlobals.lastCategoryName));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // entrancePage is set here from the app version name whether or not tracking
                // succeeded: the "focus" version uses a fixed news channel index, and any other
                // version uses a VIP channel index built from the last category name.
                if (NewsGlobals.appVersionName.equals("focus")) {
                    NewsGlobals.entrancePage = AnalyticsTracker.getPageUrl(new NewsChannelIndex("\u7126\u9ede"));
                } else {
                    NewsGlobals.entrancePage = AnalyticsTracker.getPageUrl(new VipChannelIndex(NewsGlobals.lastCategoryName));
                }

                Intent intent = new Intent(adapter.context, VipContentActivity.class);

                // The Bundle carries the ids, headline and url from the item plus fixed channel
                // values. A JSONException from any missing key skips the launch entirely.
                Bundle bundle = new Bundle();
                try {
                    bundle.putInt("cateId", adapter.articles.getJSONObject(pos).getJSONObject("info").getInt("categoryId"));
                    bundle.putInt("articleId", adapter.articles.getJSONObject(pos).getJSONObject("info").getInt("articleId"));
                    bundle.putInt("channel_MainType", 0);
                    bundle.putString("news_headline", adapter.articles.getJSONObject(pos).getJSONObject("entity").getString("headline"));
                    bundle.putString("cateName", "首頁");
                    bundle.putString("channel_code", "focus");
                    bundle.putString("content_url", adapter.articles.getJSONObject(pos).getJSONObject("info").getString("url"));

                    // 將同頻道的文章一併傳給內容頁。
                    ArrayList<ArticleResult> channelResultList;
                    JSONArray extraArticles = adapter.extraArticles;
                    // Each extra article is converted through its JSON string, and a JSONException
                    // drops only that entry. A null or empty extraArticles array puts null under
                    // channel_list.
                    if (extraArticles != null && extraArticles.length() != 0) {
                        channelResultList = new ArrayList<>();
                        for (int i = 0; i < extraArticles.length(); i++) {
                            try {
                                channelResultList.add(ArticleResult.getArticleResult(extraArticles.getJSONObject(i).toString()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        channelResultList = null;
                    }

                    bundle.putSerializable("channel_list", channelResultList);
                    bundle.putString("udnMobileType", "news");

                    // memberOnly is optional here, unlike in the tracking call above, where a
                    // missing key made tracking fail.
                    if (adapter.articles.getJSONObject(pos).getJSONObject("info").has("memberOnly")) {
                        int memberOnly = adapter.articles.getJSONObject(pos).getJSONObject("info").getInt("memberOnly");
                        bundle.putInt("memberOnly", memberOnly);
                    }

                    bundle.putString("subCategoryName", adapter.channelName);
                    intent.putExtras(bundle);

                    // The activity starts only when the context is a MainActivity, with request
                    // code 9997 and a fade transition; otherwise the prepared intent is never
                    // used.
                    if (adapter.context instanceof MainActivity) {
                        LeadReaderAdapter.applyReadStyle(adapter, h.headlineView, adapter.articles.getJSONObject(pos));
                        ((MainActivity) adapter.context).startActivityForResult(intent, 9997);
                        ((MainActivity) adapter.context).overridePendingTransition(
                                android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }

    /**
     * Article-open form; mode 1 routes onClick to the default branch.
     */
    public ArticleClickListener(LeadReaderAdapter adapter, int position, LeadViewHolder holder) {
        this.mode = 1;
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
}
