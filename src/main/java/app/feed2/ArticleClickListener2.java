/*
 * Routes taps on a home-feed row to a screen or action, using the row's JSON object in the
 * adapter's `items` array. The listener is built with an action index: 0 opens the row's current
 * page, 1 toggles the row's save state, and any other value takes the general article path. The
 * article paths pick among an external URL, the in-app browser, a live-channel player or
 * `VipContentActivity`, depending on `channelCode`, the row's URL and its JSON fields. Each lookup
 * goes through `holder.getAdapterPosition()` at click time, so the row read is whatever the holder
 * is bound to when it is tapped.
 */
package app.feed2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.news.util.NewsGlobals;
import app.news.video.ArticleViewHolder4;

import com.galmebex.news.MainActivity;
import com.galmebex.news.channel.live.ChannelLiveActivity;
import com.galmebex.news.vip.content.VipContentActivity;

import org.json.JSONException;

public final class ArticleClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in `onClick`: 0 and 1 have their own cases, and every other value falls
     * to `default`.
     */
    public final int action;
    public final HomeFeedAdapter adapter;
    /**
     * Holder whose current adapter position indexes `adapter.items`; it also supplies the save
     * button and title view.
     */
    public final ArticleViewHolder4 holder;
    /**
     * Passed on as-is to `sendSaveEvent`; on both `VipContentActivity` paths, 0 adds a fixed
     * suffix to `subCategoryName` and any other value leaves it unchanged.
     */
    public final int variant;

    public ArticleClickListener2(HomeFeedAdapter adapter, ArticleViewHolder4 holder, int variant, int actionIndex) {
        this.action = actionIndex;
        this.adapter = adapter;
        this.holder = holder;
        this.variant = variant;
    }

    @Override
    public void onClick(View view) {
        HomeFeedAdapter adapter = this.adapter;
        FragmentActivity fragment;
        ArticleViewHolder4 holder;
        // Any `JSONException` from a missing key, or from an index of -1 when the holder is
        // unbound, ends the click at the outer catch. Calls already made, such as
        // `sendStoryClickEvent`, are not undone.
        try {

            switch (this.action) {
                case 0:
                    holder = this.holder;
                    // Non-theme channels, and theme rows whose URL contains "vip", open the native
                    // content screen. For example, a theme row with a plain web URL skips this
                    // block and goes to the browser at the end of the case.
                    if (!adapter.channelCode.equals("theme") || adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("info").getString("url").contains("vip")) {
                        try {
                            // A `subHeadline` containing "open=" is treated as an external link
                            // and ends the click. A failure in this check is only logged, and the
                            // native screen still opens.
                            if (adapter.items.getJSONObject(holder.getAdapterPosition()).has("entity") && adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("entity").getString("subHeadline").contains("open=")) {
                                NewsGlobals.openExternalUrl(adapter.fragment, adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("entity").getString("subHeadline"));
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        fragment = adapter.fragment;
                        int position = holder.getAdapterPosition();
                        // The click event and the media flag are set before the bundle is built,
                        // so they stay in effect even if a later JSON read throws.
                        adapter.sendStoryClickEvent(adapter.items, position);
                        ((MainActivity) fragment).mediaActive = Boolean.FALSE;
                        HomeFeedAdapter.loadCategoryData();
                        Intent intent = new Intent(fragment, VipContentActivity.class);
                        Bundle bundle = new Bundle();
                        // In this case the row holds an `item` array of pages, and
                        // `adapter.pageIndex` picks one. For example, with `pageIndex` 2 the
                        // category, article ID, headline and URL all come from the third element.
                        bundle.putInt("cateId", adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONArray("item").getJSONObject(adapter.pageIndex).getJSONObject("info").getInt("categoryId"));
                        bundle.putInt("articleId", adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONArray("item").getJSONObject(adapter.pageIndex).getJSONObject("info").getInt("articleId"));
                        bundle.putInt("channel_MainType", adapter.channelMainType);
                        bundle.putString("news_headline", adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONArray("item").getJSONObject(adapter.pageIndex).getJSONObject("entity").getString("headline"));
                        bundle.putString("cateName", adapter.channelId);
                        bundle.putString("channel_code", adapter.channelCode);
                        bundle.putString("content_url", adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONArray("item").getJSONObject(adapter.pageIndex).getJSONObject("info").getString("url"));
                        // The swipe list is built from the row's whole `item` array, so the opened
                        // screen can move between this row's pages.
                        bundle.putSerializable("channel_list", HomeFeedAdapter.parseArticles(adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONArray("item")));
                        bundle.putString("udnMobileType", adapter.items.getJSONObject(holder.getAdapterPosition()).getString("udnMobileType"));
                        // `memberOnly` is copied only when present, so the receiving screen finds
                        // no such key for rows without it.
                        if (adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONArray("item").getJSONObject(adapter.pageIndex).getJSONObject("info").has("memberOnly")) {
                            bundle.putInt("memberOnly", adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONArray("item").getJSONObject(adapter.pageIndex).getJSONObject("info").getInt("memberOnly"));
                        }
                        try {
                            if (this.variant == 0) {
                                bundle.putString("subCategoryName", NewsGlobals.lastCategoryName + "_刊頭");
                            } else {
                                bundle.putString("subCategoryName", NewsGlobals.lastCategoryName);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtras(bundle);
                        // Request code 9997 lets `MainActivity` identify the result when this
                        // content screen returns; the fade pair replaces the default transition.
                        if (adapter.fragment instanceof MainActivity) {
                            ((MainActivity) adapter.fragment).startActivityForResult(intent, 9997);
                            ((MainActivity) adapter.fragment).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            return;
                        }
                        return;
                    }
                    // News-host URLs get the member cookies set first, so the browser page loads
                    // with the current login.
                    if (app.content.ui.ContentWebViewClient.isNewsHost(adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("info").getString("url"))) {
                        NewsGlobals.setWebCookies(adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("info").getString("url"), NewsGlobals.memberCookies);
                    }
                    adapter.listener.openInAppBrowser(adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("info").getString("url"));
                    return;
                case 1:
                    ArticleViewHolder4 holder2 = this.holder;
                    try {
                        // Logged-out users are sent to login and nothing is saved. If this check
                        // throws, the exception is only logged and the save toggle still runs.
                        if (!NewsGlobals.isLoggedIn) {
                            ((MainActivity) adapter.fragment).openMemberLogin();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // A selected button means the article is saved, so the call passes false
                        // to remove it; an unselected button passes true to save it. The button
                        // takes the new state only when `saveOrRemoveArticle` returns true and
                        // otherwise keeps its old one. For example, if the removal fails, the
                        // button stays selected.
                        if (holder2.saveButton.isSelected()) {
                            try {
                                if (adapter.saveOrRemoveArticle(adapter.items.getJSONObject(holder2.getAdapterPosition()), false)) {
                                    holder2.saveButton.setSelected(false); //no save
                                } else {
                                    holder2.saveButton.setSelected(true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                if (adapter.saveOrRemoveArticle(adapter.items.getJSONObject(holder2.getAdapterPosition()), true)) {
                                    holder2.saveButton.setSelected(true);
                                } else {
                                    holder2.saveButton.setSelected(false);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The save event is sent whether the toggle succeeded or failed.
                        adapter.sendSaveEvent(adapter.fragment, this.variant, adapter.items, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                default:
                    // The null test comes first so that `equals` is never called on a null
                    // `channelCode`. Only a row with `info.docType` 2, outside "collection" and
                    // with `columnCount` not 99, skips this block and goes to the static
                    // `openInAppBrowser` in the else branch.
                    if (adapter.channelCode == null || adapter.channelCode.equals("collection") || adapter.columnCount == 99 || !adapter.items.getJSONObject(this.holder.getAdapterPosition()).has("info") || adapter.items.getJSONObject(this.holder.getAdapterPosition()).getJSONObject("info").getInt("docType") != 2) {
                        // The title is restyled through `highlightIfRead` before the destination
                        // is chosen, so it is updated even on the "videoPlus" path, which then
                        // does nothing more.
                        adapter.highlightIfRead(this.holder.titleView, adapter.items.getJSONObject(this.holder.getAdapterPosition()), false);
                        if (!adapter.items.getJSONObject(this.holder.getAdapterPosition()).has("udnMobileType") || !adapter.items.getJSONObject(this.holder.getAdapterPosition()).getString("udnMobileType").equals("videoPlus")) {
                            holder = this.holder;
                            // A live-channel row opens the live player; the player gets the full
                            // VIP item list as a JSON string, plus this row's `id` to start from.
                            if (adapter.channelCode != null && adapter.channelCode.equals(NewsGlobals.liveChannelId)) {
                                FragmentActivity fragment2 = adapter.fragment;
                                Intent intent = new Intent(fragment2, ChannelLiveActivity.class);
                                intent.putExtra("video_list", ((MainActivity) fragment2).getVipItems().toString());
                                intent.putExtra("video_id", adapter.items.getJSONObject(holder.getAdapterPosition()).getString("id"));
                                // 67108864 is 0x04000000, which is
                                // `Intent.FLAG_ACTIVITY_CLEAR_TOP`, so an existing live-player
                                // instance is brought forward and the activities above it are
                                // removed.
                                intent.setFlags(67108864);
                                fragment2.startActivity(intent);
                                return;
                            } else if ("theme".equals(adapter.channelCode) && !adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("info").getString("url").contains("vip")) {
                                if (app.content.ui.ContentWebViewClient.isNewsHost(adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("info").getString("url"))) {
                                    NewsGlobals.setWebCookies(adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("info").getString("url"), NewsGlobals.memberCookies);
                                }
                                adapter.listener.openInAppBrowser(adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("info").getString("url"));
                                return;
                            } else {
                                try {
                                    if (adapter.items.getJSONObject(holder.getAdapterPosition()).has("entity") && adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("entity").getString("subHeadline").contains("open=")) {
                                        NewsGlobals.openExternalUrl(adapter.fragment, adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("entity").getString("subHeadline"));
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                fragment = adapter.fragment;
                                int position = holder.getAdapterPosition();
                                adapter.sendStoryClickEvent(adapter.items, position);
                                ((MainActivity) fragment).mediaActive = Boolean.FALSE;
                                HomeFeedAdapter.loadCategoryData();
                                Intent intent2 = new Intent(fragment, VipContentActivity.class);
                                Bundle bundle2 = new Bundle();
                                // Unlike case 0, these fields come from the row's own `info` and
                                // `entity` objects, not from an `item` array.
                                bundle2.putInt("cateId", adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("info").getInt("categoryId"));
                                bundle2.putInt("articleId", adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("info").getInt("articleId"));
                                bundle2.putInt("channel_MainType", adapter.channelMainType);
                                bundle2.putString("news_headline", adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("entity").getString("headline"));
                                bundle2.putString("cateName", adapter.channelId);
                                bundle2.putString("content_url", adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("info").getString("url"));
                                bundle2.putString("channel_code", adapter.channelCode);
                                // The swipe list comes from MainActivity.getVipItems(), not
                                // from this row.
                                bundle2.putSerializable("channel_list", ((MainActivity) fragment).getVipItems());
                                // Rows with no `udnMobileType` are labelled "news", so the
                                // receiving screen always gets a value.
                                if (adapter.items.getJSONObject(holder.getAdapterPosition()).has("udnMobileType")) {
                                    bundle2.putString("udnMobileType", adapter.items.getJSONObject(holder.getAdapterPosition()).getString("udnMobileType"));
                                } else {
                                    bundle2.putString("udnMobileType", "news");
                                }
                                if (adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("info").has("memberOnly")) {
                                    bundle2.putInt("memberOnly", adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("info").getInt("memberOnly"));
                                }
                                try {
                                    if (this.variant == 0) {
                                        bundle2.putString("subCategoryName", NewsGlobals.lastCategoryName + "_刊頭");
                                    } else {
                                        bundle2.putString("subCategoryName", NewsGlobals.lastCategoryName);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                intent2.putExtras(bundle2);
                                if (adapter.fragment instanceof MainActivity) {
                                    ((MainActivity) adapter.fragment).startActivityForResult(intent2, 9997);
                                    ((MainActivity) adapter.fragment).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    return;
                                }
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        HomeFeedAdapter.openInAppBrowser(adapter, adapter.fragment, adapter.items.getJSONObject(this.holder.getAdapterPosition()).getJSONObject("info").getString("url"));
                        return;
                    }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the same arguments as the other constructor apart from the action, which is fixed at
     * 0, the row-page click path.
     */
    public ArticleClickListener2(HomeFeedAdapter adapter, int variant, ArticleViewHolder4 holder) {
        this.action = 0;
        this.adapter = adapter;
        this.variant = variant;
        this.holder = holder;
    }
}
