/*
 * Opens whatever lies behind a tapped list row, either a ChannelListAdapter row (kind 0) or a
 * HomeFeedAdapter row (kind 1). Each branch checks the item and channel in a fixed order and takes
 * the first match. Video, topic, live and theme channels get their own screen or browser,
 * videoPlus items are ignored, and links containing open= go to NewsGlobals.openExternalUrl. Every
 * other row opens a content screen with the article's ids, headline, URL and full item JSON in a
 * Bundle. A JSON error is always logged; some steps then end the click, while others fall through
 * to the next check.
 */
package app.news.list;

import androidx.recyclerview.widget.RecyclerView;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;


import com.galmebex.lib.inappbrowser.InAppBrowserActivity;
import com.galmebex.news.MainActivity;
import com.galmebex.news.channel.live.ChannelLiveActivity;
import com.galmebex.news.content_v2.ContentFragment;
import com.galmebex.news.vip.content.VipContentActivity;

import viewholder.ArticleHolder;
import app.feed2.HomeFeedAdapter;
import app.news.util.NewsGlobals;
import app.news.video.ChannelViewHolder;

import org.json.JSONException;
import org.json.JSONObject;

public final class ItemClickListener2
        implements View.OnClickListener {

    public final RecyclerView.Adapter owner;
    public final RecyclerView.ViewHolder holder;
    /**
     * The tapped row's JSON. Kind 0 also reads rows from owner.articles, and kind 1 reads
     * owner.items.
     */
    public final JSONObject item;
    public final int kind;

    /**
     * Kind 0: a row of the channel article list.
     */
    public ItemClickListener2(ChannelListAdapter owner, ArticleHolder holder, JSONObject item) {
        this.kind = 0;
        this.owner = owner;
        this.holder = holder;
        this.item = item;
    }

    /**
     * Kind 1: a row of the home feed. Note that the argument order differs from the kind 0
     * constructor.
     */
    public ItemClickListener2(HomeFeedAdapter owner, JSONObject item, ChannelViewHolder holder) {
        this.kind = 1;
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                JSONObject item = this.item;
                ChannelListAdapter owner = (ChannelListAdapter) this.owner;
                try {
                    // Video channels open the article at the holder's current adapter position
                    // instead of the stored item. A position of -1 makes the lookup throw. Any
                    // exception here is logged, and the click falls through to the link handling
                    // below.
                    if (owner.category.equals("video")) {
                        owner.openVideo(owner.articles.getJSONObject(((ArticleHolder) this.holder).getAdapterPosition()));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The tracked URL comes from info.url. If the item lacks info or url,
                    // JSONException ends the click before any screen opens.
                    String buildTrackedUrl = NewsGlobals.buildTrackedUrl(owner.context, item.getJSONObject("info").getString("url"));
                    // Topic links open in the in-app browser with member cookies only when the
                    // host is exactly topic.galmebex.com, compared without regard to case. Any
                    // other host, or a URL with no host, goes to the system ACTION_VIEW handler.
                    if (owner.category.equals("topic")) {
                        if ("topic.galmebex.com".equalsIgnoreCase(Uri.parse(buildTrackedUrl).getHost())) {
                            NewsGlobals.setWebCookies(buildTrackedUrl, NewsGlobals.memberCookies);
                            InAppBrowserActivity.open(owner.context, buildTrackedUrl);
                            return;
                        } else {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(buildTrackedUrl));
                            owner.context.startActivity(intent);
                            return;
                        }
                    }
                    if (item.has("udnMobileType") && item.getString("udnMobileType").equals("videoPlus")) {
                        return;
                    }
                    // Live channel rows start ChannelLiveActivity with MainActivity's whole news
                    // list as JSON text plus this item's id.
                    if (owner.category.equals(NewsGlobals.liveChannelId)) {
                        Intent intent2 = new Intent(owner.context, ChannelLiveActivity.class);
                        intent2.putExtra("video_list", ((MainActivity) owner.context).getNewsJson().toString());
                        intent2.putExtra("video_id", item.getString("id"));
                        intent2.setFlags(67108864);
                        ((MainActivity) owner.context).startActivity(intent2);
                        return;
                    }
                    // entity.subHeadline is read here without a has() check, so a row with no
                    // entity ends the click in the catch below.
                    if (item.getJSONObject("entity").getString("subHeadline").contains("vip.galmebex.com/vip/story")) {
                        ChannelListAdapter.trackArticleClick(owner, 0, owner.articles, "");
                        // The last two path segments of the link hold the subcategory and article ids.
                        String[] split = item.getJSONObject("entity").getString("subHeadline").split("/");
                        int intValue2 = -1;
                        int intValue;
                        // For example, a subHeadline ending .../vip/story/123/4567?from=list gives
                        // subcategory 123 and article 4567, because the query is cut at '?'. If
                        // either part is not a number, both ids stay -1, since the subcategory is
                        // stored only after the article id parses. Fewer than two segments also
                        // leaves both at -1.
                        if (split.length >= 2) {
                            try {
                                int subcategoryId = Integer.valueOf(split[split.length - 2]).intValue();
                                intValue = split[split.length - 1].contains("?") ? Integer.valueOf(split[split.length - 1].split("\\?")[0]).intValue() : Integer.valueOf(split[split.length - 1]).intValue();
                                intValue2 = subcategoryId;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                intValue = -1;
                            }
                        } else {
                            intValue = -1;
                        }
                        Intent intent3 = new Intent(owner.context, VipContentActivity.class);
                        Bundle bundle = new Bundle();
                        // The VIP screen gets the untracked info.url, along with both ids as
                        // strings.
                        bundle.putBoolean("form_udn", true);
                        bundle.putString("push_title", "");
                        bundle.putString("push_subcategory_id", String.valueOf(intValue2));
                        bundle.putString("push_art_id", String.valueOf(intValue));
                        bundle.putString("push_url", item.getJSONObject("info").getString("url"));
                        bundle.putBoolean("is_contentClick", false);
                        intent3.putExtras(bundle);
                        // Only a MainActivity context starts the screen, with request code 9997
                        // and a fade transition. For any other context, the intent is built and
                        // then dropped.
                        if (owner.context instanceof MainActivity) {
                            ((MainActivity) owner.context).startActivityForResult(intent3, 9997);
                            ((MainActivity) owner.context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                        return;
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    return;
                }
                try {
                    // A subHeadline containing open= is handed to openExternalUrl. If this step
                    // throws, the error is logged and the default content screen opens instead.
                    if (item.has("entity") && item.getJSONObject("entity").getString("subHeadline").contains("open=")) {
                        NewsGlobals.openExternalUrl(owner.context, item.getJSONObject("entity").getString("subHeadline"));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    ((MainActivity) owner.context).mediaActive = Boolean.FALSE;
                    Intent intent4 = new Intent(owner.context, ContentFragment.class);
                    ChannelListAdapter.trackArticleClick(owner, 0, owner.articles, "");
                    Bundle bundle2 = new Bundle();
                    // categoryId and articleId must be integers. A missing or non-integer value
                    // throws, and nothing opens.
                    bundle2.putInt("cateId", item.getJSONObject("info").getInt("categoryId"));
                    bundle2.putInt("articleId", item.getJSONObject("info").getInt("articleId"));
                    bundle2.putInt("channel_MainType", owner.gridSpan);
                    bundle2.putString("news_headline", item.getJSONObject("entity").getString("headline"));
                    bundle2.putString("cateName", owner.adPlacement);
                    bundle2.putString("channel_code", owner.category);
                    bundle2.putString("content_url", item.getJSONObject("info").getString("url"));
                    bundle2.putString("content_object", item.toString());
                    // Items without udnMobileType are sent as "news". memberOnly is put in the
                    // bundle only when info carries it; otherwise the receiver sees no such key.
                    if (item.has("udnMobileType")) {
                        bundle2.putString("udnMobileType", item.getString("udnMobileType"));
                    } else {
                        bundle2.putString("udnMobileType", "news");
                    }
                    bundle2.putSerializable("channel_list", ((MainActivity) owner.context).getNewsItems());
                    bundle2.putByteArray("mainPageBitmap", null);
                    if (item.getJSONObject("info").has("memberOnly")) {
                        bundle2.putInt("memberOnly", item.getJSONObject("info").getInt("memberOnly"));
                    }
                    intent4.putExtras(bundle2);
                    if (owner.context instanceof MainActivity) {
                        ((MainActivity) owner.context).startActivityForResult(intent4, 9997);
                        ((MainActivity) owner.context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                    return;
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    return;
                }
            }
            default: {
                ChannelViewHolder holder = (ChannelViewHolder) this.holder;
                JSONObject item2 = this.item;
                HomeFeedAdapter owner2 = (HomeFeedAdapter) this.owner;
                try {
                    // videoPlus rows do nothing in the feed as well.
                    if (item2.has("udnMobileType") && item2.getString("udnMobileType").equals("videoPlus")) {
                        return;
                    }
                    // Live channel rows pass the VIP item list rather than the news list, and mark
                    // the title as read before ChannelLiveActivity starts.
                    if (owner2.channelCode.equals(NewsGlobals.liveChannelId)) {
                        Intent intent5 = new Intent(owner2.fragment, ChannelLiveActivity.class);
                        intent5.putExtra("video_list", ((MainActivity) owner2.fragment).getVipItems().toString());
                        intent5.putExtra("video_id", item2.getString("id"));
                        intent5.setFlags(67108864);
                        owner2.highlightIfRead(holder.titleView, item2, true);
                        ((MainActivity) owner2.fragment).startActivity(intent5);
                        return;
                    }
                    // Theme rows whose URL has no "vip" substring are marked read and then open in
                    // the in-app browser through the adapter's listener.
                    if (owner2.channelCode.equals("theme") && !item2.getJSONObject("info").getString("url").contains("vip")) {
                        owner2.highlightIfRead(holder.titleView, item2, true);
                        String themeHost = Uri.parse(item2.getJSONObject("info").getString("url")).getHost();
                        // Cookies are set only for galmebex.com and its subdomains. Prefixing a
                        // dot turns news.galmebex.com into .news.galmebex.com, which matches, and
                        // bare galmebex.com into .galmebex.com, which also matches. xgalmebex.com
                        // becomes .xgalmebex.com and does not match. A URL with no host gets no
                        // cookies but still opens.
                        if (themeHost != null && ("." + themeHost.toLowerCase(java.util.Locale.ROOT)).endsWith(".galmebex.com")) {
                            NewsGlobals.setWebCookies(item2.getJSONObject("info").getString("url"), NewsGlobals.memberCookies);
                        }
                        owner2.listener.openInAppBrowser(item2.getJSONObject("info").getString("url"));
                        return;
                    }
                } catch (JSONException e4) {
                    e4.printStackTrace();
                    return;
                }
                try {
                    // This check reads the first entry of the adapter's items, not the tapped
                    // item. When that entry's subHeadline contains open=, it opens externally;
                    // errors fall through to the content screen.
                    if (owner2.items.getJSONObject(0).has("entity") && owner2.items.getJSONObject(0).getJSONObject("entity").getString("subHeadline").contains("open=")) {
                        NewsGlobals.openExternalUrl(owner2.fragment, owner2.items.getJSONObject(0).getJSONObject("entity").getString("subHeadline"));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The focus channel nests its stories in the first entry's item array, so that
                    // array is reported. Other channels report the whole list. Both use index 0.
                    if (owner2.channelCode.equals("focus")) {
                        owner2.sendStoryClickEvent(owner2.items.getJSONObject(0).getJSONArray("item"), 0);
                    } else {
                        owner2.sendStoryClickEvent(owner2.items, 0);
                    }
                    ((MainActivity) owner2.fragment).mediaActive = Boolean.FALSE;
                    HomeFeedAdapter.loadCategoryData();
                    Intent intent6 = new Intent(owner2.fragment, VipContentActivity.class);
                    Bundle bundle3 = new Bundle();
                    bundle3.putInt("cateId", item2.getJSONObject("info").getInt("categoryId"));
                    bundle3.putInt("articleId", item2.getJSONObject("info").getInt("articleId"));
                    bundle3.putInt("channel_MainType", owner2.channelMainType);
                    bundle3.putString("news_headline", item2.getJSONObject("entity").getString("headline"));
                    bundle3.putString("cateName", owner2.channelId);
                    bundle3.putString("channel_code", owner2.channelCode);
                    bundle3.putString("content_url", item2.getJSONObject("info").getString("url"));
                    bundle3.putString("content_object", item2.toString());
                    if (item2.has("udnMobileType")) {
                        bundle3.putString("udnMobileType", item2.getString("udnMobileType"));
                    } else {
                        bundle3.putString("udnMobileType", "news");
                    }
                    bundle3.putSerializable("channel_list", ((MainActivity) owner2.fragment).getVipItems());
                    bundle3.putByteArray("mainPageBitmap", null);
                    if (item2.getJSONObject("info").has("memberOnly")) {
                        bundle3.putInt("memberOnly", item2.getJSONObject("info").getInt("memberOnly"));
                    }
                    // subCategoryName is the last category name plus a fixed suffix. If building
                    // it fails, the error is logged and the rest of the bundle still goes out.
                    try {
                        bundle3.putString("subCategoryName", NewsGlobals.lastCategoryName + "_刊頭");
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                    intent6.putExtras(bundle3);
                    // The title is marked read and the VIP content screen started only for a
                    // MainActivity context.
                    if (owner2.fragment instanceof MainActivity) {
                        owner2.highlightIfRead(holder.titleView, item2, true);
                        ((MainActivity) owner2.fragment).startActivityForResult(intent6, 9997);
                        ((MainActivity) owner2.fragment).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                    return;
                } catch (JSONException e4) {
                    e4.printStackTrace();
                    return;
                }
            }
        }
    }
}
