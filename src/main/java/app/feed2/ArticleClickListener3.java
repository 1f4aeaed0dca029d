/*
 * Handles clicks on home feed rows, choosing by the type passed at construction between a newsroom
 * entry (0), a theme item (1), the collect button (2) and any other value, which opens the row
 * itself. Each branch reads the clicked row from the adapter's shared items JSON array, mostly
 * through the holder's current adapter position. It then either hands a URL to the in-app browser
 * or external opener, or fills a Bundle and starts VipContentActivity or ChannelLiveActivity from
 * the adapter's fragment. Before most content launches it sends a story click event, clears
 * MainActivity's mediaActive flag and calls HomeFeedAdapter.loadCategoryData. A JSONException in
 * the main reads is printed and the click simply returns.
 */
package app.feed2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.content.ui.ContentWebViewClient;
import app.news.util.NewsGlobals;
import app.news.video.ArticleViewHolder;

import com.galmebex.news.MainActivity;
import com.galmebex.news.channel.live.ChannelLiveActivity;
import com.galmebex.news.vip.content.VipContentActivity;

import org.json.JSONException;

public final class ArticleClickListener3 implements View.OnClickListener {
    /**
     * Supplies the items array, channel settings, fragment and listener that every branch reads;
     * since it is the live adapter, changes to items between bind and click are seen here.
     */
    public final HomeFeedAdapter adapter;
    /**
     * Gives the row's current adapter position at click time and, for the collect branch, the
     * collectButton whose selected state is flipped.
     */
    public final ArticleViewHolder holder;
    /**
     * Captured when the listener is made and used by the newsroom branch, the save event and the
     * subCategoryName choice, while most other reads use the holder's live position, so the two
     * can point at different rows after the list changes.
     */
    public final int position;
    /**
     * Picks the onClick branch: 0 newsroom, 1 theme item, 2 collect button, any other value the
     * plain article path.
     */
    public final int type;

    /**
     * Both constructors set the same four fields and differ only in whether position or holder
     * comes second, so a caller must match its argument order to the overload it means.
     */
    public ArticleClickListener3(HomeFeedAdapter adapterMsg, int positionMsg, ArticleViewHolder holderMsg, int typeMsg) {
        this.type = typeMsg;
        this.adapter = adapterMsg;
        this.position = positionMsg;
        this.holder = holderMsg;
    }

    public ArticleClickListener3(HomeFeedAdapter adapterMsg, ArticleViewHolder holderMsg, int positionMsg, int typeMsg) {
        this.type = typeMsg;
        this.adapter = adapterMsg;
        this.holder = holderMsg;
        this.position = positionMsg;
    }

    // Opens the currently selected entry of the item's "item" array.
    private final void openThemeItem(View view) {
        // The outer catch only takes JSONException; the inner try below takes any Exception, so a
        // row whose entity lacks subHeadline falls through to the content launch instead of ending
        // the click.
        try {
            // Reads the row at click time through getAdapterPosition(), not the position captured
            // at bind. A holder with no current position returns -1, so getJSONObject throws and
            // the outer catch ends the click with nothing opened. On theme channels, URLs without
            // "vip" go to the listener; those of a news site get member cookies first, so the page
            // already has them when it loads.
            if (this.adapter.channelCode.equals("theme") && !this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).getJSONObject("info").getString("url").contains("vip")) {
                if (ContentWebViewClient.isNewsHost(this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).getJSONObject("info").getString("url"))) {
                    NewsGlobals.setWebCookies(this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).getJSONObject("info").getString("url"), NewsGlobals.memberCookies);
                }
                String url = this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).getJSONObject("info").getString("url");
                this.holder.getAdapterPosition();
                this.adapter.listener.openInAppBrowser(url);
                return;
            }
            try {
                // A subHeadline containing "open=" is handed whole to openExternalUrl and stops
                // the click before any event is sent or activity started.
                if (this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).has("entity") && this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).getJSONObject("entity").getString("subHeadline").contains("open=")) {
                    NewsGlobals.openExternalUrl(this.adapter.fragment, this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).getJSONObject("entity").getString("subHeadline"));
                    return;
                }
            } catch (Exception err) {
                err.printStackTrace();
            }
            // The position is read once for the event, but every later lookup calls
            // getAdapterPosition again.
            int iAdapterPosition = this.holder.getAdapterPosition();
            this.adapter.sendStoryClickEvent(this.adapter.items, iAdapterPosition);
            ((MainActivity) this.adapter.fragment).mediaActive = Boolean.FALSE;
            HomeFeedAdapter.loadCategoryData();
            Intent intent = new Intent(this.adapter.fragment, VipContentActivity.class);
            Bundle extras = new Bundle();
            // Article fields come from the item array entry chosen by adapter.pageIndex, not from
            // the row itself; with pageIndex 2 the third entry's categoryId, articleId, headline
            // and url are sent, while udnMobileType below still comes from the outer row.
            extras.putInt("cateId", this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).getJSONArray("item").getJSONObject(this.adapter.pageIndex).getJSONObject("info").getInt("categoryId"));
            extras.putInt("articleId", this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).getJSONArray("item").getJSONObject(this.adapter.pageIndex).getJSONObject("info").getInt("articleId"));
            extras.putInt("channel_MainType", this.adapter.channelMainType);
            extras.putString("news_headline", this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).getJSONArray("item").getJSONObject(this.adapter.pageIndex).getJSONObject("entity").getString("headline"));
            extras.putString("cateName", this.adapter.channelId);
            extras.putString("channel_code", this.adapter.channelCode);
            extras.putString("content_url", this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).getJSONArray("item").getJSONObject(this.adapter.pageIndex).getJSONObject("info").getString("url"));
            // The whole item array is turned into a Serializable list by parseArticles, so the
            // content screen gets every entry, not just the selected one.
            extras.putSerializable("channel_list", HomeFeedAdapter.parseArticles(this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).getJSONArray("item")));
            extras.putString("udnMobileType", this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).getString("udnMobileType"));
            // memberOnly is put in only when the entry has it, so without it the receiver finds no
            // such key at all.
            if (this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).getJSONArray("item").getJSONObject(this.adapter.pageIndex).getJSONObject("info").has("memberOnly")) {
                extras.putInt("memberOnly", this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).getJSONArray("item").getJSONObject(this.adapter.pageIndex).getJSONObject("info").getInt("memberOnly"));
            }
            try {
                // Chooses by the captured position: at position 0 the last category name gets a
                // fixed suffix appended, at any other position, say 3, the name is sent alone; a
                // failure here is printed and the intent is still sent without this extra.
                extras.putString("subCategoryName", this.position == 0 ? NewsGlobals.lastCategoryName + "_\u520a\u982d" : NewsGlobals.lastCategoryName);
            } catch (Exception err2) {
                err2.printStackTrace();
            }
            intent.putExtras(extras);
            // The activity starts only when the fragment is a MainActivity, so the result with
            // request code 9997 comes back to it through onActivityResult.
            if (this.adapter.fragment instanceof MainActivity) {
                ((MainActivity) this.adapter.fragment).startActivityForResult(intent, 9997);
                ((MainActivity) this.adapter.fragment).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        } catch (JSONException err3) {
            err3.printStackTrace();
        }
    }

    @Override
    public final void onClick(View v) {
        // Each case returns on its own, so no branch falls through into the next.
        switch (this.type) {
            case 0:
                // Newsroom entry
                try {
                    // On the newsroom channel the theme id of the row at the captured position is
                    // appended to a fixed path and opened through openUrl, skipping everything
                    // below.
                    if (this.adapter.channelCode.equals("newsroom")) {
                        HomeFeedAdapter.openUrl(this.adapter, this.adapter.fragment, "https://vip.news.example/vip/newsroom_num/" + this.adapter.items.getJSONObject(this.position).getJSONObject("theme").getString("id"));
                        return;
                    }
                    try {
                        // This external-link check reads the row at the holder's live position,
                        // while the rest of this branch reads the captured position.
                        if (this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).has("entity") && this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).getJSONObject("entity").getString("subHeadline").contains("open=")) {
                            NewsGlobals.openExternalUrl(this.adapter.fragment, this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).getJSONObject("entity").getString("subHeadline"));
                            return;
                        }
                    } catch (Exception err7) {
                        err7.printStackTrace();
                    }
                    this.adapter.sendStoryClickEvent(this.adapter.items, this.position);
                    ((MainActivity) this.adapter.fragment).mediaActive = Boolean.FALSE;
                    HomeFeedAdapter.loadCategoryData();
                    Intent intent4 = new Intent(this.adapter.fragment, VipContentActivity.class);
                    Bundle extras4 = new Bundle();
                    // Fixed -2 values go in place of ids, since this page is found by the
                    // content_url built from the theme id below.
                    extras4.putInt("cateId", -2);
                    extras4.putInt("articleId", -2);
                    extras4.putInt("channel_MainType", this.adapter.channelMainType);
                    extras4.putString("cateName", this.adapter.channelId);
                    extras4.putString("channel_code", this.adapter.channelCode);
                    extras4.putString("content_url", "https://a.news.example/vip-paper/newsroom/v2/prod/index.html#/newsroom_num/" + this.adapter.items.getJSONObject(this.position).getJSONObject("theme").getString("id"));
                    extras4.putString("share_url", this.adapter.items.getJSONObject(this.position).getJSONObject("share").getString("link"));
                    // Unlike the other branches, channel_list here is the full items array as a
                    // JSON string, not a Serializable list.
                    extras4.putString("channel_list", this.adapter.items.toString());
                    extras4.putInt("position", this.position);
                    // position and the row's step value go along with the items, so the receiver
                    // can find this row within channel_list.
                    extras4.putInt("step", this.adapter.items.getJSONObject(this.position).getInt("step"));
                    try {
                        extras4.putString("subCategoryName", this.position == 0 ? NewsGlobals.lastCategoryName + "_\u520a\u982d" : NewsGlobals.lastCategoryName);
                    } catch (Exception err23) {
                        err23.printStackTrace();
                    }
                    intent4.putExtras(extras4);
                    if (this.adapter.fragment instanceof MainActivity) {
                        ((MainActivity) this.adapter.fragment).startActivityForResult(intent4, 9997);
                        ((MainActivity) this.adapter.fragment).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                    return;
                } catch (JSONException err8) {
                    err8.printStackTrace();
                    return;
                }
            case 1:
                openThemeItem(v);
                return;
            case 2:
                // Collect button: requires a logged-in member
                try {
                    // A logged-out user is sent to member login and the button state is left as it
                    // was; an exception here also ends the click.
                    if (!NewsGlobals.isLoggedIn) {
                        ((MainActivity) this.adapter.fragment).openMemberLogin();
                        return;
                    }
                } catch (Exception err) {
                    err.printStackTrace();
                    return;
                }
                try {
                    // The current selected state decides the action: selected means remove
                    // (false), unselected means save (true). The button takes the new state only
                    // when saveOrRemoveArticle returns true; on false it is set back to its old
                    // state.
                    if (this.holder.collectButton.isSelected()) {
                        try {
                            if (this.adapter.saveOrRemoveArticle(this.adapter.items.getJSONObject(this.holder.getAdapterPosition()), false)) {
                                this.holder.collectButton.setSelected(false);
                            } else {
                                this.holder.collectButton.setSelected(true);
                            }
                        } catch (JSONException err) {
                            err.printStackTrace();
                        }
                    } else {
                        try {
                            if (this.adapter.saveOrRemoveArticle(this.adapter.items.getJSONObject(this.holder.getAdapterPosition()), true)) {
                                this.holder.collectButton.setSelected(true);
                            } else {
                                this.holder.collectButton.setSelected(false);
                            }
                        } catch (JSONException err) {
                            err.printStackTrace();
                        }
                    }
                    // The save event is sent with the captured position whether or not the save or
                    // removal worked, unless an exception was thrown before this line.
                    this.adapter.sendSaveEvent(this.adapter.fragment, this.position, this.adapter.items, 0);
                } catch (Exception err) {
                    err.printStackTrace();
                }
                return;
            default:
                try {
                    // A null channelCode fails this test and skips to the steps below. Otherwise,
                    // outside the collection channel and when columnCount is not 99, a row whose
                    // info has docType 2 opens its url in the in-app browser.
                    if (this.adapter.channelCode != null && !this.adapter.channelCode.equals("collection") && this.adapter.columnCount != 99 && this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).has("info") && this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).getJSONObject("info").getInt("docType") == 2) {
                        HomeFeedAdapter.openInAppBrowser(this.adapter, this.adapter.fragment, this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).getJSONObject("info").getString("url"));
                        return;
                    }
                    // Runs before any of the routes below, so every row that gets past the docType
                    // check is passed to highlightIfRead, including videoPlus rows that then stop.
                    this.adapter.highlightIfRead(this.holder.titleView, this.adapter.items.getJSONObject(this.holder.getAdapterPosition()), false);
                    // Rows typed videoPlus end the click here with nothing opened.
                    if (this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).has("udnMobileType") && this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).getString("udnMobileType").equals("videoPlus")) {
                        return;
                    }
                    // On the live channel the MainActivity's vip items go along as a JSON string
                    // together with the row id, and no story event or category load is done.
                    if (this.adapter.channelCode != null && this.adapter.channelCode.equals(NewsGlobals.liveChannelId)) {
                        Intent iL = new Intent(this.adapter.fragment, ChannelLiveActivity.class);
                        iL.putExtra("video_list", ((MainActivity) this.adapter.fragment).getVipItems().toString());
                        iL.putExtra("video_id", this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).getString("id"));
                        iL.setFlags(67108864);
                        this.adapter.fragment.startActivity(iL);
                        return;
                    }
                    // Same theme handling as openThemeItem, but on the row's own info url rather
                    // than an entry of its item array; the constant-first equals keeps a null
                    // channelCode from throwing.
                    if ("theme".equals(this.adapter.channelCode) && !this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).getJSONObject("info").getString("url").contains("vip")) {
                        if (ContentWebViewClient.isNewsHost(this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).getJSONObject("info").getString("url"))) {
                            NewsGlobals.setWebCookies(this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).getJSONObject("info").getString("url"), NewsGlobals.memberCookies);
                        }
                        String url = this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).getJSONObject("info").getString("url");
                        this.holder.getAdapterPosition();
                        this.adapter.listener.openInAppBrowser(url);
                        return;
                    }
                    try {
                        if (this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).has("entity") && this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).getJSONObject("entity").getString("subHeadline").contains("open=")) {
                            NewsGlobals.openExternalUrl(this.adapter.fragment, this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).getJSONObject("entity").getString("subHeadline"));
                            return;
                        }
                    } catch (Exception err3) {
                        err3.printStackTrace();
                    }
                    ((MainActivity) this.adapter.fragment).mediaActive = Boolean.FALSE;
                    int iAdapterPosition = this.holder.getAdapterPosition();
                    // The story event goes out after mediaActive is cleared here, the reverse of
                    // the order in openThemeItem.
                    this.adapter.sendStoryClickEvent(this.adapter.items, iAdapterPosition);
                    HomeFeedAdapter.loadCategoryData();
                    Intent intent = new Intent(this.adapter.fragment, VipContentActivity.class);
                    Bundle extras = new Bundle();
                    // Ids, headline and url come straight from the row's info and entity objects;
                    // a row missing any of them throws and nothing opens.
                    extras.putInt("cateId", this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).getJSONObject("info").getInt("categoryId"));
                    extras.putInt("articleId", this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).getJSONObject("info").getInt("articleId"));
                    extras.putInt("channel_MainType", this.adapter.channelMainType);
                    extras.putString("news_headline", this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).getJSONObject("entity").getString("headline"));
                    extras.putString("cateName", this.adapter.channelId);
                    extras.putString("content_url", this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).getJSONObject("info").getString("url"));
                    extras.putString("channel_code", this.adapter.channelCode);
                    // channel_list comes from MainActivity.getNewsItems, not from this adapter's
                    // items.
                    extras.putSerializable("channel_list", ((MainActivity) this.adapter.fragment).getNewsItems());
                    // Rows without udnMobileType are sent as "news" so the receiver always gets a
                    // value.
                    if (this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).has("udnMobileType")) {
                        extras.putString("udnMobileType", this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).getString("udnMobileType"));
                    } else {
                        extras.putString("udnMobileType", "news");
                    }
                    if (this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).getJSONObject("info").has("memberOnly")) {
                        extras.putInt("memberOnly", this.adapter.items.getJSONObject(this.holder.getAdapterPosition()).getJSONObject("info").getInt("memberOnly"));
                    }
                    try {
                        // Same captured-position rule as in openThemeItem: position 0 adds the
                        // fixed suffix to the category name, any other position sends the name
                        // alone.
                        extras.putString("subCategoryName", this.position == 0 ? NewsGlobals.lastCategoryName + "_\u520a\u982d" : NewsGlobals.lastCategoryName);
                    } catch (Exception err2) {
                        err2.printStackTrace();
                    }
                    intent.putExtras(extras);
                    if (this.adapter.fragment instanceof MainActivity) {
                        ((MainActivity) this.adapter.fragment).startActivityForResult(intent, 9997);
                        ((MainActivity) this.adapter.fragment).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                    return;
                } catch (JSONException err4) {
                    err4.printStackTrace();
                    return;
                }
        }
    }
}
