/*
 * Handles taps on home-feed rows, choosing one action from the type code fixed at construction:
 * show a subcategory, open the VIP content screen, hand an item URL to an external viewer, open a
 * tracked link in the in-app browser, or open a recommended article through openArticleWithTts.
 * Each action reads JSON from the adapter's items, config or mainRecommendItems and starts
 * activities through adapter.fragment. Failed lookups are caught and printed. In the navigation
 * steps this ends the tap, while the optional external-link and subcategory-name checks fall
 * through to the next step. All three fields are final, so one instance serves one bound row.
 */
package app.feed2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.news.util.NewsGlobals;

import com.galmebex.lib.inappbrowser.InAppBrowserActivity;
import com.galmebex.news.MainActivity;
import com.galmebex.news.vip.content.VipContentActivity;

import org.json.JSONException;

public final class ArticleClickListener implements View.OnClickListener {
    // Selects which action this listener performs
    public final int type;
    public final HomeFeedAdapter adapter;
    /**
     * Row index into adapter.items for the types that read a single row. Types 2 and 3 use it only
     * to choose the subcategory suffix, and types 7, 10 and the default pass it on as the click
     * position.
     */
    public final int position;

    public ArticleClickListener(HomeFeedAdapter adapter, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Builds an ACTION_VIEW intent from item.url of the row at position and starts it from the
     * fragment, so the system picks the handling app. If the row has no item or url, the
     * JSONException is printed and nothing opens.
     */
    private void openUrl(View view) {
        HomeFeedAdapter adapter = this.adapter;
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(adapter.items.getJSONObject(this.position).getJSONObject("item").getString("url")));
            adapter.fragment.startActivity(intent);
        }
        catch(JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads item.link of the row, runs it through NewsGlobals.buildTrackedUrl, sets the member
     * cookies for the resulting URL and then opens that URL in InAppBrowserActivity. A missing
     * item, link or name key is printed and nothing opens.
     */
    private void openInAppBrowser(View view) {
        int index = this.position;
        HomeFeedAdapter adapter = this.adapter;
        try {
            String link = adapter.items.getJSONObject(index).getJSONObject("item").getString("link");
            String url = NewsGlobals.buildTrackedUrl(adapter.fragment, link);
            if(adapter.items.getJSONObject(index).getJSONObject("item").getString("name").equals("")) {
                NewsGlobals.setWebCookies(url, NewsGlobals.memberCookies);
                InAppBrowserActivity.start(adapter.fragment, url);
            }
            else {
                NewsGlobals.setWebCookies(url, NewsGlobals.memberCookies);
                InAppBrowserActivity.start(adapter.fragment, url);
            }
        }
        catch(JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on type: 0–1 subcategory, 2–4 VIP content, 5, 8 and 11 external URL, 6, 9 and 12
     * in-app browser, 7 and 10 first recommended article, and any other value the second
     * recommended article.
     */
    @Override
    public void onClick(View view) {
        HomeFeedAdapter adapter;
        Intent intent;
        Bundle bundle;
        switch(this.type) {
            case 0: 
            case 1: {
                adapter = this.adapter;
                try {
                    // Only the row's subCategoryName is passed, with empty strings for the other
                    // two arguments. Any exception, such as a missing key, is printed and the tap
                    // does nothing.
                    adapter.listener.showSubCategory("", adapter.items.getJSONObject(this.position).getString("subCategoryName"), "");
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 2: {
                adapter = this.adapter;
                try {
                    // An entity.subHeadline containing "open=" is handed to openExternalUrl and
                    // ends the tap before any event or navigation. A lookup failure here is only
                    // printed and the normal VIP path continues.
                    if(adapter.config.has("entity") && adapter.config.getJSONObject("entity").getString("subHeadline").contains("open=")) {
                        NewsGlobals.openExternalUrl(adapter.fragment, adapter.config.getJSONObject("entity").getString("subHeadline"));
                        return;
                    }
                }
                catch(Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The newsroom channel opens a web page whose path ends with theme.id through
                    // HomeFeedAdapter.openUrl. It skips the click event and the VIP screen.
                    if(adapter.channelCode.equals("newsroom")) {
                        HomeFeedAdapter.openUrl(adapter, adapter.fragment, "https://vip.news.example/vip/newsroom_num/" + adapter.config.getJSONObject("theme").getString("id"));
                        return;
                    }

                    // For the focus channel the stories sit in the item array of the first row, so
                    // the click event uses that nested array. Other channels use adapter.items
                    // itself, always at index 0.
                    if(adapter.channelCode.equals("focus")) {
                        adapter.sendStoryClickEvent(adapter.items.getJSONObject(0).getJSONArray("item"), 0);
                    }
                    else {
                        adapter.sendStoryClickEvent(adapter.items, 0);
                    }

                    ((MainActivity)adapter.fragment).mediaActive = Boolean.valueOf(false);
                    HomeFeedAdapter.loadCategoryData();
                    // The VIP screen receives the whole items array as text under channel_list
                    // with position 0, so it starts at the first story. content_url, share_url and
                    // step come from adapter.config here, while type 4 reads them from the tapped
                    // row.
                    intent = new Intent(adapter.fragment, VipContentActivity.class);
                    bundle = new Bundle();
                    bundle.putInt("cateId", -2);
                    bundle.putInt("articleId", -2);
                    bundle.putInt("channel_MainType", adapter.channelMainType);
                    bundle.putString("cateName", adapter.channelId);
                    bundle.putString("channel_code", adapter.channelCode);
                    bundle.putString("content_url", "https://a.news.example/vip-paper/newsroom/v2/prod/index.html#/newsroom_num/" + adapter.config.getJSONObject("theme").getString("id"));
                    bundle.putString("share_url", adapter.config.getJSONObject("share").getString("link"));
                    bundle.putString("channel_list", adapter.items.toString());
                    bundle.putInt("position", 0);
                    bundle.putInt("step", adapter.config.getInt("step"));
                }
                catch(JSONException e) {
                    // A missing theme, share or step key aborts the tap before anything starts.
                    // The story click event has already been sent by this point.
                    e.printStackTrace();
                    return;
                }

                try {
                    // Position 0 appends a fixed suffix to lastCategoryName, while any other
                    // position passes the name unchanged; for example, position 3 sends
                    // lastCategoryName as is.
                    bundle.putString("subCategoryName", this.position == 0 ? NewsGlobals.lastCategoryName + "_\u520a\u982d" : NewsGlobals.lastCategoryName);
                }
                catch(Exception e) {
                    e.printStackTrace();
                }

                intent.putExtras(bundle);
                // The launch happens only when fragment is a MainActivity. It uses request code
                // 9997, so the result comes back to that activity's onActivityResult, and a fade
                // transition replaces the default animation.
                if(adapter.fragment instanceof MainActivity) {
                    ((MainActivity)adapter.fragment).startActivityForResult(intent, 9997);
                    ((MainActivity)adapter.fragment).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            }
            // Same flow as type 2, except that category data is reloaded before mediaActive is
            // cleared, and channel_list is stored with putSerializable.
            case 3: {
                adapter = this.adapter;
                try {
                    if(adapter.config.has("entity") && adapter.config.getJSONObject("entity").getString("subHeadline").contains("open=")) {
                        NewsGlobals.openExternalUrl(adapter.fragment, adapter.config.getJSONObject("entity").getString("subHeadline"));
                        return;
                    }
                }
                catch(Exception e) {
                    e.printStackTrace();
                }

                try {
                    if(adapter.channelCode.equals("newsroom")) {
                        HomeFeedAdapter.openUrl(adapter, adapter.fragment, "https://vip.news.example/vip/newsroom_num/" + adapter.config.getJSONObject("theme").getString("id"));
                        return;
                    }

                    if(adapter.channelCode.equals("focus")) {
                        adapter.sendStoryClickEvent(adapter.items.getJSONObject(0).getJSONArray("item"), 0);
                    }
                    else {
                        adapter.sendStoryClickEvent(adapter.items, 0);
                    }

                    HomeFeedAdapter.loadCategoryData();
                    ((MainActivity)adapter.fragment).mediaActive = Boolean.valueOf(false);
                    intent = new Intent(adapter.fragment, VipContentActivity.class);
                    bundle = new Bundle();
                    bundle.putInt("cateId", -2);
                    bundle.putInt("articleId", -2);
                    bundle.putInt("channel_MainType", adapter.channelMainType);
                    bundle.putString("cateName", adapter.channelId);
                    bundle.putString("channel_code", adapter.channelCode);
                    bundle.putString("content_url", "https://a.news.example/vip-paper/newsroom/v2/prod/index.html#/newsroom_num/" + adapter.config.getJSONObject("theme").getString("id"));
                    bundle.putString("share_url", adapter.config.getJSONObject("share").getString("link"));
                    bundle.putSerializable("channel_list", adapter.items.toString());
                    bundle.putInt("position", 0);
                    bundle.putInt("step", adapter.config.getInt("step"));
                }
                catch(JSONException e) {
                    e.printStackTrace();
                    return;
                }

                try {
                    bundle.putString("subCategoryName", this.position == 0 ? NewsGlobals.lastCategoryName + "_\u520a\u982d" : NewsGlobals.lastCategoryName);
                }
                catch(Exception e) {
                    e.printStackTrace();
                }

                intent.putExtras(bundle);
                if(adapter.fragment instanceof MainActivity) {
                    ((MainActivity)adapter.fragment).startActivityForResult(intent, 9997);
                    ((MainActivity)adapter.fragment).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            }
            // Per-row variant of the VIP flow. The external-link check, theme id, share link and
            // step all come from the row at position, the click event is sent for that index, and
            // the screen opens at that position instead of 0.
            case 4: {
                int index = this.position;
                adapter = this.adapter;
                try {
                    if(adapter.items.getJSONObject(index).has("entity") && adapter.items.getJSONObject(index).getJSONObject("entity").getString("subHeadline").contains("open=")) {
                        NewsGlobals.openExternalUrl(adapter.fragment, adapter.items.getJSONObject(index).getJSONObject("entity").getString("subHeadline"));
                        return;
                    }
                }
                catch(Exception e) {
                    e.printStackTrace();
                }

                try {
                    if(adapter.channelCode.equals("newsroom")) {
                        HomeFeedAdapter.openUrl(adapter, adapter.fragment, "https://vip.news.example/vip/newsroom_num/" + adapter.items.getJSONObject(index).getJSONObject("theme").getString("id"));
                        return;
                    }

                    adapter.sendStoryClickEvent(adapter.items, index);
                    ((MainActivity)adapter.fragment).mediaActive = Boolean.valueOf(false);
                    HomeFeedAdapter.loadCategoryData();
                    intent = new Intent(adapter.fragment, VipContentActivity.class);
                    bundle = new Bundle();
                    bundle.putInt("cateId", -2);
                    bundle.putInt("articleId", -2);
                    bundle.putInt("channel_MainType", adapter.channelMainType);
                    bundle.putString("cateName", adapter.channelId);
                    bundle.putString("channel_code", adapter.channelCode);
                    bundle.putString("content_url", "https://a.news.example/vip-paper/newsroom/v2/prod/index.html#/newsroom_num/" + adapter.items.getJSONObject(index).getJSONObject("theme").getString("id"));
                    bundle.putString("share_url", adapter.items.getJSONObject(index).getJSONObject("share").getString("link"));
                    bundle.putString("channel_list", adapter.items.toString());
                    bundle.putInt("position", index);
                    bundle.putInt("step", adapter.items.getJSONObject(index).getInt("step"));
                }
                catch(JSONException e) {
                    e.printStackTrace();
                    return;
                }

                try {
                    bundle.putString("subCategoryName", index == 0 ? NewsGlobals.lastCategoryName + "_\u520a\u982d" : NewsGlobals.lastCategoryName);
                }
                catch(Exception e) {
                    e.printStackTrace();
                }

                intent.putExtras(bundle);
                if(adapter.fragment instanceof MainActivity) {
                    ((MainActivity)adapter.fragment).startActivityForResult(intent, 9997);
                    ((MainActivity)adapter.fragment).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            }
            // Same steps as openUrl: the row's item.url goes to an external viewer.
            case 5: {
                adapter = this.adapter;
                try {
                    Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(adapter.items.getJSONObject(this.position).getJSONObject("item").getString("url")));
                    adapter.fragment.startActivity(viewIntent);
                }
                catch(JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            // Same steps as openInAppBrowser for the row at position.
            case 6: {
                int index = this.position;
                HomeFeedAdapter listAdapter = this.adapter;
                try {
                    String link = listAdapter.items.getJSONObject(index).getJSONObject("item").getString("link");
                    String url = NewsGlobals.buildTrackedUrl(listAdapter.fragment, link);
                    if(listAdapter.items.getJSONObject(index).getJSONObject("item").getString("name").equals("")) {
                        NewsGlobals.setWebCookies(url, NewsGlobals.memberCookies);
                        InAppBrowserActivity.start(listAdapter.fragment, url);
                    }
                    else {
                        NewsGlobals.setWebCookies(url, NewsGlobals.memberCookies);
                        InAppBrowserActivity.start(listAdapter.fragment, url);
                    }
                }
                catch(JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 8: {
                adapter = this.adapter;
                try {
                    Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(adapter.items.getJSONObject(this.position).getJSONObject("item").getString("url")));
                    adapter.fragment.startActivity(viewIntent);
                }
                catch(JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 9: {
                int index = this.position;
                HomeFeedAdapter listAdapter = this.adapter;
                try {
                    String link = listAdapter.items.getJSONObject(index).getJSONObject("item").getString("link");
                    String url = NewsGlobals.buildTrackedUrl(listAdapter.fragment, link);
                    if(listAdapter.items.getJSONObject(index).getJSONObject("item").getString("name").equals("")) {
                        NewsGlobals.setWebCookies(url, NewsGlobals.memberCookies);
                        InAppBrowserActivity.start(listAdapter.fragment, url);
                    }
                    else {
                        NewsGlobals.setWebCookies(url, NewsGlobals.memberCookies);
                        InAppBrowserActivity.start(listAdapter.fragment, url);
                    }
                }
                catch(JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            // Opens the first recommended entry (index 0 of mainRecommendItems), passing its
            // info.memberOnly, its info.articleId as text, the tapped position, the whole list and
            // an empty final argument.
            case 7: 
            case 10: {
                adapter = this.adapter;
                try {
                    adapter.openArticleWithTts(adapter.mainRecommendItems.getJSONObject(0).getJSONObject("info").getInt("memberOnly"), String.valueOf(adapter.mainRecommendItems.getJSONObject(0).getJSONObject("info").getInt("articleId")), this.position, adapter.mainRecommendItems, "");
                }
                catch(JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 11: {
                this.openUrl(view);
                break;
            }
            case 12: {
                this.openInAppBrowser(view);
                break;
            }
            // Any unlisted type, including negative values, opens the second recommended entry at
            // index 1. A list with fewer than two entries makes getJSONObject(1) throw a
            // JSONException, which is printed, and nothing opens.
            default: {
                adapter = this.adapter;
                try {
                    adapter.openArticleWithTts(adapter.mainRecommendItems.getJSONObject(1).getJSONObject("info").getInt("memberOnly"), String.valueOf(adapter.mainRecommendItems.getJSONObject(1).getJSONObject("info").getInt("articleId")), this.position, adapter.mainRecommendItems, "");
                }
                catch(JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
