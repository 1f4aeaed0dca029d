/*
 * Handles taps on link-style rows of a channel list, using a row position and an action code that
 * are both fixed at construction. Each action reads the row's nested item object from the
 * adapter's articles array. It either hands item.url to the system VIEW intent, or turns item.link
 * into a tracked URL and opens it in the in-app browser with member cookies. Codes 1, 5 and 9 take
 * the browser path; 0, 3, 4, 7, 8 and any unlisted code take the VIEW path; 2, 6 and 10 record a
 * promotion click and then take the VIEW path. A JSONException from a missing key or a bad
 * position is printed and ends the tap.
 */
package app.news.list;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.news.util.NewsGlobals;

import com.galmebex.lib.inappbrowser.InAppBrowserActivity;

import org.json.JSONException;

public final class LinkClickListener implements View.OnClickListener {
    public final int action;

    public final ChannelListAdapter adapter;

    /**
     * Fixed when the listener is made, unlike a holder's adapter position, so a listener created
     * before rows shift still points at the old index.
     */
    public final int position;

    public LinkClickListener(ChannelListAdapter adapter, int position, int action) {
        this.action = action;
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Each case returns on its own, so cases never fall through to one another.
     */
    @Override
    public final void onClick(View view) {
        ChannelListAdapter channelListAdapter;
        Intent intent;
        // link is read by the in-app browser actions and url by the VIEW actions; both sit under
        // the row's item object.
        String linkKey = "link";
        String itemKey = "item";
        switch (this.action) {
            case 0:
                channelListAdapter = this.adapter;
                try {
                    // An ACTION_VIEW intent lets the system pick the app that handles the URL.
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(channelListAdapter.articles.getJSONObject(this.position).getJSONObject(itemKey).getString("url")));
                    channelListAdapter.context.startActivity(intent);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                int i = this.position;
                channelListAdapter = this.adapter;
                String link;
                String trackedUrl;
                try {
                    // The link gets tracking added, member cookies are set for that tracked URL,
                    // and only then is the browser opened, so the page loads with the cookies in
                    // place.
                    link = channelListAdapter.articles.getJSONObject(i).getJSONObject(itemKey).getString(linkKey);
                    trackedUrl = NewsGlobals.buildTrackedUrl(channelListAdapter.context, link);
                    // Whether or not item.name is empty, both branches do the same two steps; name
                    // must still exist, or getString throws and nothing opens.
                    if (channelListAdapter.articles.getJSONObject(i).getJSONObject(itemKey).getString("name").equals("")) {
                        NewsGlobals.setWebCookies(trackedUrl, NewsGlobals.memberCookies);
                        InAppBrowserActivity.open(channelListAdapter.context, trackedUrl);
                    } else {
                        NewsGlobals.setWebCookies(trackedUrl, NewsGlobals.memberCookies);
                        InAppBrowserActivity.open(channelListAdapter.context, trackedUrl);
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case 2:
                channelListAdapter = this.adapter;
                try {
                    // The promotion click is recorded before the URL is read, so it is counted
                    // even when the lookup then throws.
                    channelListAdapter.trackPromotionClick();
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(channelListAdapter.articles.getJSONObject(this.position).getJSONObject(itemKey).getString("url")));
                    channelListAdapter.context.startActivity(intent);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case 3:
                channelListAdapter = this.adapter;
                try {
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(channelListAdapter.articles.getJSONObject(this.position).getJSONObject(itemKey).getString("url")));
                    channelListAdapter.context.startActivity(intent);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case 4:
                channelListAdapter = this.adapter;
                try {
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(channelListAdapter.articles.getJSONObject(this.position).getJSONObject(itemKey).getString("url")));
                    channelListAdapter.context.startActivity(intent);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case 5:
                int i2 = this.position;
                channelListAdapter = this.adapter;
                try {
                    // Same flow as action 1: tracked link, cookies, then the in-app browser.
                    link = channelListAdapter.articles.getJSONObject(i2).getJSONObject(itemKey).getString(linkKey);
                    trackedUrl = NewsGlobals.buildTrackedUrl(channelListAdapter.context, link);
                    if (channelListAdapter.articles.getJSONObject(i2).getJSONObject(itemKey).getString("name").equals("")) {
                        NewsGlobals.setWebCookies(trackedUrl, NewsGlobals.memberCookies);
                        InAppBrowserActivity.open(channelListAdapter.context, trackedUrl);
                    } else {
                        NewsGlobals.setWebCookies(trackedUrl, NewsGlobals.memberCookies);
                        InAppBrowserActivity.open(channelListAdapter.context, trackedUrl);
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case 6:
                channelListAdapter = this.adapter;
                try {
                    // Same as action 2: record the promotion click, then open item.url.
                    channelListAdapter.trackPromotionClick();
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(channelListAdapter.articles.getJSONObject(this.position).getJSONObject(itemKey).getString("url")));
                    channelListAdapter.context.startActivity(intent);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case 7:
                channelListAdapter = this.adapter;
                try {
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(channelListAdapter.articles.getJSONObject(this.position).getJSONObject(itemKey).getString("url")));
                    channelListAdapter.context.startActivity(intent);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case 8:
                channelListAdapter = this.adapter;
                try {
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(channelListAdapter.articles.getJSONObject(this.position).getJSONObject(itemKey).getString("url")));
                    channelListAdapter.context.startActivity(intent);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case 9:
                int i3 = this.position;
                channelListAdapter = this.adapter;
                try {
                    // Action 9 reads name before link, so a row without name fails before any URL
                    // work; either outcome opens the tracked link in the in-app browser.
                    if (channelListAdapter.articles.getJSONObject(i3).getJSONObject(itemKey).getString("name").equals("")) {
                        link = channelListAdapter.articles.getJSONObject(i3).getJSONObject(itemKey).getString(linkKey);
                        trackedUrl = NewsGlobals.buildTrackedUrl(channelListAdapter.context, link);
                        NewsGlobals.setWebCookies(trackedUrl, NewsGlobals.memberCookies);
                        InAppBrowserActivity.open(channelListAdapter.context, trackedUrl);
                        return;
                    }
                    link = channelListAdapter.articles.getJSONObject(i3).getJSONObject(itemKey).getString(linkKey);
                    trackedUrl = NewsGlobals.buildTrackedUrl(channelListAdapter.context, link);
                    NewsGlobals.setWebCookies(trackedUrl, NewsGlobals.memberCookies);
                    InAppBrowserActivity.open(channelListAdapter.context, trackedUrl);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case 10:
                channelListAdapter = this.adapter;
                try {
                    // Same as action 2: record the promotion click, then open item.url.
                    channelListAdapter.trackPromotionClick();
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(channelListAdapter.articles.getJSONObject(this.position).getJSONObject(itemKey).getString("url")));
                    channelListAdapter.context.startActivity(intent);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            // Unlisted action codes fall back to opening item.url through the VIEW intent.
            default:
                channelListAdapter = this.adapter;
                try {
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(channelListAdapter.articles.getJSONObject(this.position).getJSONObject(itemKey).getString("url")));
                    channelListAdapter.context.startActivity(intent);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
