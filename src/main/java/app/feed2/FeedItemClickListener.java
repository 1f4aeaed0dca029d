/*
 * Handles taps on a home-feed row and routes each tap by the action code fixed at construction: 0
 * opens a newsroom item, 1 opens an article inside a grouped row, 2 toggles the row's bookmark,
 * and any other value opens an ordinary article. All routes read the row's JSON from
 * adapter.items, mostly at holder.getAdapterPosition() read at tap time, though some steps use the
 * position captured at construction. Article routes try a browser or scheme-link shortcut first
 * and otherwise start VipContentActivity for a result. adapter.fragment serves as the Context and
 * is cast to MainActivity. JSON errors are printed and end the step that raised them.
 */
package app.feed2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.news.util.NewsGlobals;
import app.news.video.NewsItemHolder;

import com.galmebex.news.MainActivity;
import com.galmebex.news.channel.live.ChannelLiveActivity;
import com.galmebex.news.vip.content.VipContentActivity;

import org.json.JSONException;

public final class FeedItemClickListener
        implements View.OnClickListener {
    /**
     * Route selector read by onClick: 0, 1 and 2 have their own branches, and any other value
     * falls to the default article route.
     */
    public final int action;
    public final HomeFeedAdapter adapter;
    /**
     * Row index captured at construction; unlike holder.getAdapterPosition() it does not follow
     * later inserts or removals, and it drives the newsroom lookups, some click and save events,
     * and the position-0 subcategory suffix.
     */
    public final int position;
    public final NewsItemHolder holder;

    /**
     * Takes the position before the holder; the constructor at the end takes them the other way
     * round and fills the same fields.
     */
    public FeedItemClickListener(HomeFeedAdapter newsItemAdapter, int i, NewsItemHolder newsItemHolder, int j) {
        action = j;
        adapter = newsItemAdapter;
        position = i;
        holder = newsItemHolder;
    }

    /**
     * Opens the article currently shown inside a grouped row: the row's JSON holds an item array,
     * and adapter.pageIndex picks the entry that supplies the ids, headline, URL and member flag,
     * so pageIndex must match the visible page before a tap. Example: with pageIndex 2, cateId
     * comes from items[row].item[2].info.categoryId.
     */
    private void onGroupItemClick(View paramView) {
        if (adapter.channelCode.equals("theme")) {
            try {
                // `^ true` negates contains, so theme items whose info.url lacks "vip" are logged
                // and opened in the in-app browser, while vip URLs fall through to the steps
                // below. A JSONException here, such as a missing info object, ends the click.
                if (adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("info").getString("url").contains("vip") ^ true) {
                    NewsGlobals.logUrl(adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("info").getString("url"), NewsGlobals.logSource);
                    adapter.listener.openInAppBrowser(adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("info").getString("url"));
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
        try {
            // A subHeadline containing "open=" goes to openSchemeLink instead of the article
            // screen; any exception in this check is only printed and the article launch still
            // runs.
            if (adapter.items.getJSONObject(holder.getAdapterPosition()).has("entity") && adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("entity").getString("subHeadline").contains("open=")) {
                NewsGlobals.openSchemeLink(adapter.fragment, adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("entity").getString("subHeadline"));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ((MainActivity) adapter.fragment).mediaActive = false;
            int i = holder.getAdapterPosition();
            // The click event uses the row index at tap time, while the bundle below sends the
            // group's whole item array through parseArticles.
            adapter.sendStoryClickEvent(adapter.items, i);
            HomeFeedAdapter.loadCategoryData();
            Intent intent = new Intent(adapter.fragment, VipContentActivity.class);
            Bundle bundle = new Bundle();
            // Each key read from the paged entry is required; a missing one throws JSONException,
            // and since the catch at the end covers the whole block, no activity starts.
            bundle.putInt("cateId", adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONArray("item").getJSONObject(adapter.pageIndex).getJSONObject("info").getInt("categoryId"));
            bundle.putInt("articleId", adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONArray("item").getJSONObject(adapter.pageIndex).getJSONObject("info").getInt("articleId"));
            bundle.putInt("channel_MainType", adapter.channelMainType);
            bundle.putString("news_headline", adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONArray("item").getJSONObject(adapter.pageIndex).getJSONObject("entity").getString("headline"));
            bundle.putString("cateName", adapter.channelId);
            bundle.putString("channel_code", adapter.channelCode);
            bundle.putString("content_url", adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONArray("item").getJSONObject(adapter.pageIndex).getJSONObject("info").getString("url"));
            bundle.putSerializable("channel_list", HomeFeedAdapter.parseArticles(adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONArray("item")));
            // udnMobileType comes from the group object, not the paged entry, and is required
            // here, unlike the default route which falls back to "news".
            bundle.putString("udnMobileType", adapter.items.getJSONObject(holder.getAdapterPosition()).getString("udnMobileType"));
            // memberOnly is optional and is put only when present.
            if (adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONArray("item").getJSONObject(adapter.pageIndex).getJSONObject("info").has("memberOnly")) {
                bundle.putInt("memberOnly", adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONArray("item").getJSONObject(adapter.pageIndex).getJSONObject("info").getInt("memberOnly"));
            }
            try {
                // The row captured at position 0 gets subCategoryName with a fixed suffix
                // appended, and every other row gets it unchanged. Example: position 0 with
                // subCategoryName "Sports" gives "Sports_" followed by the suffix.
                if (position == 0) {
                    bundle.putString("subCategoryName", NewsGlobals.subCategoryName + "_\u520a\u982d");
                } else {
                    bundle.putString("subCategoryName", NewsGlobals.subCategoryName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            intent.putExtras(bundle);
            // The activity starts only when adapter.fragment is a MainActivity, with request code
            // 9997 and the two transition animations passed as resource ids.
            if ((adapter.fragment instanceof MainActivity)) {
                ((MainActivity) adapter.fragment).startActivityForResult(intent, 9997);
                ((MainActivity) adapter.fragment).overridePendingTransition(17432576, 17432577);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onClick(View paramView) {
        switch (action) {
            // Newsroom route. In the newsroom channel the theme id of items[position] is appended
            // to a fixed URL for HomeFeedAdapter.openUrl, and the click ends whether or not that
            // lookup succeeds.
            case 0: {
                if (adapter.channelCode.equals("newsroom")) {
                    try {
                        HomeFeedAdapter.openUrl(adapter, adapter.fragment, "https://vip.news.example/vip/newsroom_num/" + adapter.items.getJSONObject(position).getJSONObject("theme").getString("id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                try {
                    // This shortcut reads the tap-time adapter position, while the rest of this
                    // branch reads the captured position.
                    if (adapter.items.getJSONObject(holder.getAdapterPosition()).has("entity") && adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("entity").getString("subHeadline").contains("open=")) {
                        NewsGlobals.openSchemeLink(adapter.fragment, adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("entity").getString("subHeadline"));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // From here the captured position picks the item for the event, theme id,
                    // share link and step.
                    adapter.sendStoryClickEvent(adapter.items, position);
                    ((MainActivity) adapter.fragment).mediaActive = false;
                    HomeFeedAdapter.loadCategoryData();
                    Intent intent = new Intent(adapter.fragment, VipContentActivity.class);
                    Bundle bundle = new Bundle();
                    // Fixed -2 values take the place of the ids the other routes read from the
                    // item JSON, and content_url is built from the theme id instead.
                    bundle.putInt("cateId", -2);
                    bundle.putInt("articleId", -2);
                    bundle.putInt("channel_MainType", adapter.channelMainType);
                    bundle.putString("cateName", adapter.channelId);
                    bundle.putString("channel_code", adapter.channelCode);
                    bundle.putString("content_url", "https://a.news.example/vip-paper/newsroom/v2/prod/index.html#/newsroom_num/" + adapter.items.getJSONObject(position).getJSONObject("theme").getString("id"));
                    // share.link and step are required; if either is missing, the JSONException
                    // skips the launch.
                    bundle.putString("share_url", adapter.items.getJSONObject(position).getJSONObject("share").getString("link"));
                    // channel_list is put as the String form of all feed items here, whereas the
                    // other routes store a Serializable under the same key.
                    bundle.putString("channel_list", adapter.items.toString());
                    bundle.putInt("position", position);
                    bundle.putInt("step", adapter.items.getJSONObject(position).getInt("step"));
                    try {
                        if (position == 0) {
                            bundle.putString("subCategoryName", NewsGlobals.subCategoryName + "_\u520a\u982d");
                        } else {
                            bundle.putString("subCategoryName", NewsGlobals.subCategoryName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    intent.putExtras(bundle);
                    if ((adapter.fragment instanceof MainActivity)) {
                        ((MainActivity) adapter.fragment).startActivityForResult(intent, 9997);
                        ((MainActivity) adapter.fragment).overridePendingTransition(17432576, 17432577);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
            case 1: {
                onGroupItemClick(paramView);
                return;
            }
            // Bookmark toggle.
            case 2: {
                try {
                    // Signed-out users get the member list instead of a bookmark. An exception in
                    // this check ends the click.
                    if (!NewsGlobals.isLoggedIn) {
                        ((MainActivity) adapter.fragment).openMemberLogin();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    // The button's selected state picks the direction: selected removes and
                    // unselected saves. The button then shows the outcome of saveOrRemoveArticle,
                    // and on failure it is set back to its prior state. Example: selected, remove
                    // returns false, so the button stays selected.
                    if (holder.collectionButton.isSelected()) {
                        try {
                            if (adapter.saveOrRemoveArticle(adapter.items.getJSONObject(holder.getAdapterPosition()), false)) {
                                holder.collectionButton.setSelected(false);
                            } else {
                                holder.collectionButton.setSelected(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            if (adapter.saveOrRemoveArticle(adapter.items.getJSONObject(holder.getAdapterPosition()), true)) {
                                holder.collectionButton.setSelected(true);
                            } else {
                                holder.collectionButton.setSelected(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The save event is sent after either direction, and also after a
                    // JSONException caught above, using the captured position.
                    adapter.sendSaveEvent(adapter.fragment, position, adapter.items, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            // Default article route; its checks run in order and the first that matches ends the
            // click.
            default: {
                String channelCode = adapter.channelCode;
                try {
                    // Items with docType 2 open through openDocumentUrl, except in the collection
                    // channel, in channelType 99 or when channelCode is null. Items without info
                    // skip this check, and a missing or non-integer docType throws and ends the
                    // click.
                    if (channelCode != null && !channelCode.equals("collection") && adapter.channelType != 99
                            && adapter.items.getJSONObject(holder.getAdapterPosition()).has("info")
                            && adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("info").getInt("docType") == 2) {
                        HomeFeedAdapter.openDocumentUrl(adapter, adapter.fragment, adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("info").getString("url"));
                        return;
                    }
                    // The row is marked read before the remaining checks, so videoPlus,
                    // live-channel and theme items are marked as well, but document items handled
                    // above are not.
                    adapter.updateReadState(holder.listItemNoneHeadline, adapter.items.getJSONObject(holder.getAdapterPosition()), false);
                    // videoPlus items do nothing more on tap after being marked read.
                    if (adapter.items.getJSONObject(holder.getAdapterPosition()).has("udnMobileType") && adapter.items.getJSONObject(holder.getAdapterPosition()).getString("udnMobileType").equals("videoPlus")) {
                        return;
                    }
                    // In the live channel the player gets MainActivity's VIP item list and the
                    // tapped item's id; FLAG_ACTIVITY_CLEAR_TOP clears activities above an
                    // existing instance of that activity.
                    if (adapter.channelCode != null && adapter.channelCode.equals(NewsGlobals.liveChannelCode)) {
                        Intent intent = new Intent(adapter.fragment, ChannelLiveActivity.class);
                        intent.putExtra("video_list", ((MainActivity) adapter.fragment).getVipItems().toString());
                        intent.putExtra("video_id", adapter.items.getJSONObject(holder.getAdapterPosition()).getString("id"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        adapter.fragment.startActivity(intent);
                        return;
                    }
                    // A theme item with a non-vip URL is logged and shown in the in-app browser,
                    // and a theme item lacking info.url throws and ends the click.
                    if ("theme".equals(adapter.channelCode) && !adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("info").getString("url").contains("vip")) {
                        NewsGlobals.logUrl(adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("info").getString("url"), NewsGlobals.logSource);
                        adapter.listener.openInAppBrowser(adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("info").getString("url"));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    // Failures in this shortcut are only printed, so the article launch below
                    // still runs.
                    if (adapter.items.getJSONObject(holder.getAdapterPosition()).has("entity") && adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("entity").getString("subHeadline").contains("open=")) {
                        NewsGlobals.openSchemeLink(adapter.fragment, adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("entity").getString("subHeadline"));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    int i = holder.getAdapterPosition();
                    adapter.sendStoryClickEvent(adapter.items, i);
                    ((MainActivity) adapter.fragment).mediaActive = false;
                    HomeFeedAdapter.loadCategoryData();
                    Intent intent = new Intent(adapter.fragment, VipContentActivity.class);
                    Bundle bundle = new Bundle();
                    // categoryId, articleId, headline and url are all required; a missing one
                    // throws and no activity starts.
                    bundle.putInt("cateId", adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("info").getInt("categoryId"));
                    bundle.putInt("articleId", adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("info").getInt("articleId"));
                    bundle.putInt("channel_MainType", adapter.channelMainType);
                    bundle.putString("news_headline", adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("entity").getString("headline"));
                    bundle.putString("cateName", adapter.channelId);
                    bundle.putString("content_url", adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("info").getString("url"));
                    bundle.putString("channel_code", adapter.channelCode);
                    // channel_list here is MainActivity's news list rather than data from this
                    // adapter.
                    bundle.putSerializable("channel_list", ((MainActivity) adapter.fragment).getNewsItems());
                    // udnMobileType defaults to "news" when the item lacks it.
                    if (adapter.items.getJSONObject(holder.getAdapterPosition()).has("udnMobileType")) {
                        bundle.putString("udnMobileType", adapter.items.getJSONObject(holder.getAdapterPosition()).getString("udnMobileType"));
                    } else {
                        bundle.putString("udnMobileType", "news");
                    }
                    if (adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("info").has("memberOnly")) {
                        bundle.putInt("memberOnly", adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("info").getInt("memberOnly"));
                    }
                    try {
                        if (position == 0) {
                            bundle.putString("subCategoryName", NewsGlobals.subCategoryName + "_\u520a\u982d");
                        } else {
                            bundle.putString("subCategoryName", NewsGlobals.subCategoryName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    intent.putExtras(bundle);
                    if ((adapter.fragment instanceof MainActivity)) {
                        ((MainActivity) adapter.fragment).startActivityForResult(intent, 9997);
                        ((MainActivity) adapter.fragment).overridePendingTransition(17432576, 17432577);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }

    /**
     * Holder-first form of the constructor above; the two differ only in argument order and build
     * the same listener.
     */
    public FeedItemClickListener(HomeFeedAdapter newsItemAdapter, NewsItemHolder newsItemHolder, int i, int j) {
        action = j;
        adapter = newsItemAdapter;
        holder = newsItemHolder;
        position = i;
    }
}
