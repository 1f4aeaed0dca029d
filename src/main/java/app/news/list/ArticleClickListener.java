/*
 * Handles taps on rows of a channel article list, choosing its behavior from an action code fixed
 * at construction. Code 0 opens the entry picked by the adapter's scrollPosition inside a row's
 * nested "item" array. Code 1 toggles saving the row's article after a login check, and code 2
 * starts playback through the application object. Any other code opens the row's article. Every
 * branch reads the row's JSON from the adapter's articles array at the holder's current adapter
 * position, so the listener keeps no copy of the data. JSON failures are printed and end the tap
 * without navigation.
 */
package app.news.list;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import viewholder.ArticleViewHolder2;
import app.news.util.NewsGlobals;

import com.galmebex.lib.inappbrowser.InAppBrowserActivity;
import com.galmebex.news.MainActivity;
import com.galmebex.news.UdnNewsApplication;
import com.galmebex.news.channel.live.ChannelLiveActivity;
import com.galmebex.news.content_v2.ContentFragment;
import com.galmebex.news.vip.content.VipContentActivity;

import org.json.JSONArray;
import org.json.JSONException;

public final class ArticleClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1 and 2 each have their own handling, and every other
     * value, including the 3 set by the second constructor, opens the article.
     */
    public final int action;

    public final ChannelListAdapter adapter;

    /**
     * Its adapter position is read at click time rather than stored, so the listener follows rows
     * that move; a position of -1 from an unbound holder makes getJSONObject throw.
     */
    public final ArticleViewHolder2 holder;

    public ArticleClickListener(ChannelListAdapter adapter, ArticleViewHolder2 holder, int action) {
        this.action = action;
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Dispatches on action, and each branch returns as soon as it has handled the tap.
     */
    @Override
    public final void onClick(View view) {
        int action = this.action;
        int i2;
        ArticleViewHolder2 articleViewHolder;
        ChannelListAdapter channelListAdapter;
        if (action != 0) {
            if (action == 1) {
                channelListAdapter = this.adapter;
                try {
                    // Logged-out users are sent to the login screen instead; if the context cannot
                    // be cast to MainActivity, the catch ends the click.
                    if (!NewsGlobals.isLoggedIn) {
                        ((MainActivity) channelListAdapter.context).openMemberLogin();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                articleViewHolder = this.holder;
                i2 = articleViewHolder.getAdapterPosition();
                // The save click is tracked before the toggle runs, so it is counted whether or
                // not saving then succeeds.
                channelListAdapter.trackSaveClick(channelListAdapter.articles, i2);
                // A selected button means the article is already saved, so this path removes it;
                // the button is cleared only when removal reports success and stays selected
                // otherwise.
                if (articleViewHolder.relatedButton.isSelected()) {
                    try {
                        if (ChannelListAdapter.saveOrRemoveArticle(channelListAdapter, false, channelListAdapter.articles.getJSONObject(articleViewHolder.getAdapterPosition()))) {
                            articleViewHolder.relatedButton.setSelected(false);
                            return;
                        } else {
                            articleViewHolder.relatedButton.setSelected(true);
                            return;
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                        return;
                    }
                }
                try {
                    // Not yet saved: save it, and select the button only when saving reports
                    // success.
                    if (ChannelListAdapter.saveOrRemoveArticle(channelListAdapter, true, channelListAdapter.articles.getJSONObject(articleViewHolder.getAdapterPosition()))) {
                        articleViewHolder.relatedButton.setSelected(true);
                        return;
                    } else {
                        articleViewHolder.relatedButton.setSelected(false);
                        return;
                    }
                } catch (JSONException e22) {
                    e22.printStackTrace();
                    return;
                }
            } else if (action == 2) {
                ArticleViewHolder2 articleViewHolder2 = this.holder;
                channelListAdapter = this.adapter;
                try {
                    i2 = articleViewHolder2.getAdapterPosition();
                    channelListAdapter.trackItemClick(channelListAdapter.articles, i2);
                    articleViewHolder2.getAdapterPosition();
                    MainActivity mainActivity = (MainActivity) channelListAdapter.context;
                    // Marks media as active on MainActivity, then hands the channel category and
                    // info.articleId, converted to a string, to the application-level player.
                    mainActivity.mediaActive = Boolean.valueOf(true);
                    ((UdnNewsApplication) channelListAdapter.context.getApplicationContext()).playById(channelListAdapter.category, String.valueOf(channelListAdapter.articles.getJSONObject(articleViewHolder2.getAdapterPosition()).getJSONObject("info").getInt("articleId")));
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            } else {
                articleViewHolder = this.holder;
                channelListAdapter = this.adapter;
                try {
                    // Video channels open the row through the adapter's video opener; if that
                    // throws, the error is printed and the tap falls through to the checks below
                    // instead of ending.
                    if (channelListAdapter.category.equals("video")) {
                        channelListAdapter.openVideo(channelListAdapter.articles.getJSONObject(articleViewHolder.getAdapterPosition()));
                        return;
                    }
                } catch (Exception e32) {
                    e32.printStackTrace();
                }
                try {
                    // Topic rows open info.url with tracking added: a host equal to
                    // topic.news.example, ignoring case, opens in the in-app browser with member
                    // cookies set for that URL, and any other host goes to the system VIEW intent.
                    if (channelListAdapter.category.equals("topic")) {
                        String url = channelListAdapter.articles.getJSONObject(articleViewHolder.getAdapterPosition()).getJSONObject("info").getString("url");
                        String trackedUrl = NewsGlobals.buildTrackedUrl(channelListAdapter.context, url);
                        Intent intent;
                        if ("topic.news.example".equalsIgnoreCase(Uri.parse(trackedUrl).getHost())) {
                            NewsGlobals.setWebCookies(trackedUrl, NewsGlobals.memberCookies);
                            InAppBrowserActivity.open(channelListAdapter.context, trackedUrl);
                            return;
                        } else {
                            intent = new Intent("android.intent.action.VIEW", Uri.parse(trackedUrl));
                            channelListAdapter.context.startActivity(intent);
                            return;
                        }
                    }
                    String category = channelListAdapter.category;
                    // Routes to the in-app browser only when all of these hold: category is
                    // non-null and not "collection", displayStyle is not 99, the row has info, and
                    // info.docType is 2. Example: a news row with docType 2 and displayStyle 1
                    // opens in the browser, while the same row in the collection category falls
                    // through to the normal article flow.
                    if (!(category == null || category.equals("collection") || channelListAdapter.displayStyle == 99 || !channelListAdapter.articles.getJSONObject(articleViewHolder.getAdapterPosition()).has("info") || channelListAdapter.articles.getJSONObject(articleViewHolder.getAdapterPosition()).getJSONObject("info").getInt("docType") != 2)) {
                        ChannelListAdapter.openInAppBrowser(channelListAdapter, channelListAdapter.context, channelListAdapter.articles.getJSONObject(articleViewHolder.getAdapterPosition()).getJSONObject("info").getString("url"));
                        return;
                    }
                    // Marks the headline as read before any further routing, so videoPlus rows,
                    // which stop right after, are still recolored.
                    ChannelListAdapter.applyReadTextColor(channelListAdapter, articleViewHolder.headlineText, channelListAdapter.articles.getJSONObject(articleViewHolder.getAdapterPosition()));
                    if (channelListAdapter.articles.getJSONObject(articleViewHolder.getAdapterPosition()).has("udnMobileType") && channelListAdapter.articles.getJSONObject(articleViewHolder.getAdapterPosition()).getString("udnMobileType").equals("videoPlus")) {
                        return;
                    }
                    // For the live channel, ChannelLiveActivity receives MainActivity's whole news
                    // JSON together with the tapped row's id.
                    if (channelListAdapter.category.equals(NewsGlobals.liveChannelId)) {
                        Intent intent2 = new Intent(channelListAdapter.context, ChannelLiveActivity.class);
                        intent2.putExtra("video_list", ((MainActivity) channelListAdapter.context).getNewsJson().toString());
                        intent2.putExtra("video_id", channelListAdapter.articles.getJSONObject(articleViewHolder.getAdapterPosition()).getString("id"));
                        intent2.setFlags(67108864);
                        channelListAdapter.context.startActivity(intent2);
                        return;
                    }
                    ((MainActivity) channelListAdapter.context).mediaActive = Boolean.valueOf(false);
                    int subcategoryId = -1;
                    // A subHeadline containing the VIP story path opens VipContentActivity instead
                    // of the regular article screen.
                    if (channelListAdapter.articles.getJSONObject(articleViewHolder.getAdapterPosition()).getJSONObject("entity").getString("subHeadline").contains("vip.news.example/vip/story")) {
                        ChannelListAdapter.trackArticleClick(channelListAdapter, articleViewHolder.getAdapterPosition(), channelListAdapter.articles, "");
                        i2 = subcategoryId;
                        // The last two path segments hold the category id and the article id.
                        String[] split = channelListAdapter.articles.getJSONObject(articleViewHolder.getAdapterPosition()).getJSONObject("entity").getString("subHeadline").split("/");
                        // Example: a subHeadline ending in /vip/story/1234/567890?from=app gives a
                        // last segment of 567890?from=app and 1234 before it; cutting at ? yields
                        // article id 567890 and subcategory id 1234.
                        if (split.length >= 2) {
                            try {
                                int parsedSubcategoryId = Integer.valueOf(split[split.length - 2]).intValue();
                                if (split[split.length - 1].contains("?")) {
                                    String lastSegment = split[split.length - 1];
                                    i2 = Integer.valueOf(lastSegment.split("\\?")[0]).intValue();
                                } else {
                                    i2 = Integer.valueOf(split[split.length - 1]).intValue();
                                }
                                // The subcategory id is kept only after both numbers parse, so
                                // either both ids are set or both stay -1 when a segment is not
                                // numeric.
                                subcategoryId = parsedSubcategoryId;
                            } catch (NumberFormatException e4) {
                                e4.printStackTrace();
                            }
                        }
                        // The ids travel as strings, with -1 when parsing failed, together with
                        // info.url.
                        Intent intent3 = new Intent(channelListAdapter.context, VipContentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("form_udn", true);
                        bundle.putString("push_title", "");
                        bundle.putString("push_subcategory_id", String.valueOf(subcategoryId));
                        bundle.putString("push_art_id", String.valueOf(i2));
                        bundle.putString("push_url", channelListAdapter.articles.getJSONObject(articleViewHolder.getAdapterPosition()).getJSONObject("info").getString("url"));
                        bundle.putBoolean("is_contentClick", false);
                        intent3.putExtras(bundle);
                        // Launches only when hosted by MainActivity, whose result comes back with
                        // request code 9997, using the given enter and exit animations; any other
                        // context ends the tap with no navigation.
                        if (channelListAdapter.context instanceof MainActivity) {
                            ((MainActivity) channelListAdapter.context).startActivityForResult(intent3, 9997);
                            ((MainActivity) channelListAdapter.context).overridePendingTransition(17432576, 17432577);
                            return;
                        }
                        return;
                    }
                } catch (JSONException e5) {
                    e5.printStackTrace();
                    return;
                }
                try {
                    // A subHeadline containing open= is passed whole to openExternalUrl; any error
                    // here is printed and the tap continues to the regular article screen.
                    if (channelListAdapter.articles.getJSONObject(articleViewHolder.getAdapterPosition()).has("entity") && channelListAdapter.articles.getJSONObject(articleViewHolder.getAdapterPosition()).getJSONObject("entity").getString("subHeadline").contains("open=")) {
                        NewsGlobals.openExternalUrl(channelListAdapter.context, channelListAdapter.articles.getJSONObject(articleViewHolder.getAdapterPosition()).getJSONObject("entity").getString("subHeadline"));
                        return;
                    }
                } catch (Exception e322) {
                    e322.printStackTrace();
                }
                try {
                    // Default path: track the click, then launch the article screen with ids,
                    // headline and URL taken from the row's info and entity objects.
                    ChannelListAdapter.trackArticleClick(channelListAdapter, articleViewHolder.getAdapterPosition(), channelListAdapter.articles, "");
                    Bundle bundle2;
                    JSONArray articles = channelListAdapter.articles;
                    Intent intent4 = new Intent(channelListAdapter.context, ContentFragment.class);
                    bundle2 = new Bundle();
                    bundle2.putInt("cateId", articles.getJSONObject(articleViewHolder.getAdapterPosition()).getJSONObject("info").getInt("categoryId"));
                    bundle2.putInt("articleId", articles.getJSONObject(articleViewHolder.getAdapterPosition()).getJSONObject("info").getInt("articleId"));
                    // channel_MainType carries the adapter's gridSpan, cateName carries its
                    // adPlacement, and channel_list is MainActivity's current news items.
                    bundle2.putInt("channel_MainType", channelListAdapter.gridSpan);
                    bundle2.putString("news_headline", articles.getJSONObject(articleViewHolder.getAdapterPosition()).getJSONObject("entity").getString("headline"));
                    bundle2.putString("cateName", channelListAdapter.adPlacement);
                    bundle2.putString("content_url", articles.getJSONObject(articleViewHolder.getAdapterPosition()).getJSONObject("info").getString("url"));
                    bundle2.putString("channel_code", channelListAdapter.category);
                    bundle2.putSerializable("channel_list", ((MainActivity) channelListAdapter.context).getNewsItems());
                    // Rows without udnMobileType are labeled "news"; memberOnly is put only when
                    // info carries it.
                    if (articles.getJSONObject(articleViewHolder.getAdapterPosition()).has("udnMobileType")) {
                        bundle2.putString("udnMobileType", articles.getJSONObject(articleViewHolder.getAdapterPosition()).getString("udnMobileType"));
                    } else {
                        bundle2.putString("udnMobileType", "news");
                    }
                    if (articles.getJSONObject(articleViewHolder.getAdapterPosition()).getJSONObject("info").has("memberOnly")) {
                        bundle2.putInt("memberOnly", articles.getJSONObject(articleViewHolder.getAdapterPosition()).getJSONObject("info").getInt("memberOnly"));
                    }
                    intent4.putExtras(bundle2);
                    if (channelListAdapter.context instanceof MainActivity) {
                        ((MainActivity) channelListAdapter.context).startActivityForResult(intent4, 9997);
                        ((MainActivity) channelListAdapter.context).overridePendingTransition(17432576, 17432577);
                        return;
                    }
                    return;
                } catch (JSONException e52) {
                    e52.printStackTrace();
                    return;
                }
            }
        } else {
            // Action 0: the tapped row holds a nested item array, and the adapter's scrollPosition
            // picks the entry inside it, so the row and the entry are looked up separately.
            channelListAdapter = this.adapter;
            try {
                // Same open= shortcut as the default path, checked on the outer row's entity
                // rather than on the nested entry.
                if (channelListAdapter.articles.getJSONObject(this.holder.getAdapterPosition()).has("entity")) {
                    if (channelListAdapter.articles.getJSONObject(this.holder.getAdapterPosition()).getJSONObject("entity").getString("subHeadline").contains("open=")) {
                        NewsGlobals.openExternalUrl(channelListAdapter.context, channelListAdapter.articles.getJSONObject(this.holder.getAdapterPosition()).getJSONObject("entity").getString("subHeadline"));
                        return;
                    }
                }
            } catch (Exception e6) {
                e6.printStackTrace();
            }
            try {
                // Tracking receives scrollPosition with the nested array and the fixed category
                // label, which is also sent as cateName below.
                ChannelListAdapter.trackArticleClick(channelListAdapter, channelListAdapter.scrollPosition, channelListAdapter.articles.getJSONObject(this.holder.getAdapterPosition()).getJSONArray("item"), "\u5feb\u8a0a");
                ((MainActivity) channelListAdapter.context).mediaActive = Boolean.valueOf(false);
                Intent intent6 = new Intent(channelListAdapter.context, ContentFragment.class);
                Bundle bundle4 = new Bundle();
                bundle4.putInt("cateId", channelListAdapter.articles.getJSONObject(this.holder.getAdapterPosition()).getJSONArray("item").getJSONObject(channelListAdapter.scrollPosition).getJSONObject("info").getInt("categoryId"));
                bundle4.putInt("articleId", channelListAdapter.articles.getJSONObject(this.holder.getAdapterPosition()).getJSONArray("item").getJSONObject(channelListAdapter.scrollPosition).getJSONObject("info").getInt("articleId"));
                bundle4.putInt("channel_MainType", channelListAdapter.gridSpan);
                bundle4.putString("news_headline", channelListAdapter.articles.getJSONObject(this.holder.getAdapterPosition()).getJSONArray("item").getJSONObject(channelListAdapter.scrollPosition).getJSONObject("entity").getString("headline"));
                bundle4.putString("cateName", "\u5feb\u8a0a");
                bundle4.putString("channel_code", channelListAdapter.category);
                bundle4.putString("content_url", channelListAdapter.articles.getJSONObject(this.holder.getAdapterPosition()).getJSONArray("item").getJSONObject(channelListAdapter.scrollPosition).getJSONObject("info").getString("url"));
                // channel_list is built from the nested array by the adapter's parseArticles
                // rather than taken from MainActivity, so it holds the entries of this row.
                bundle4.putSerializable("channel_list", ChannelListAdapter.parseArticles(channelListAdapter, channelListAdapter.articles.getJSONObject(this.holder.getAdapterPosition()).getJSONArray("item")));
                // Unlike the default path, udnMobileType is read with no fallback; a row lacking
                // it throws JSONException and the tap opens nothing.
                bundle4.putString("udnMobileType", channelListAdapter.articles.getJSONObject(this.holder.getAdapterPosition()).getString("udnMobileType"));
                if (channelListAdapter.articles.getJSONObject(this.holder.getAdapterPosition()).getJSONArray("item").getJSONObject(channelListAdapter.scrollPosition).getJSONObject("info").has("memberOnly")) {
                    bundle4.putInt("memberOnly", channelListAdapter.articles.getJSONObject(this.holder.getAdapterPosition()).getJSONArray("item").getJSONObject(channelListAdapter.scrollPosition).getJSONObject("info").getInt("memberOnly"));
                }
                intent6.putExtras(bundle4);
                if (channelListAdapter.context instanceof MainActivity) {
                    ((MainActivity) channelListAdapter.context).startActivityForResult(intent6, 9997);
                    ((MainActivity) channelListAdapter.context).overridePendingTransition(17432576, 17432577);
                    return;
                }
                return;
            } catch (JSONException e522) {
                e522.printStackTrace();
                return;
            }
        }
    }

    /**
     * Builds a listener that always takes the article-opening branch by setting action 3.
     */
    public ArticleClickListener(ChannelListAdapter channelListAdapter, int i, ArticleViewHolder2 articleViewHolder2) {
        this.action = 3;
        this.adapter = channelListAdapter;
        this.holder = articleViewHolder2;
    }
}
