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

    public final int position;

    public LinkClickListener(ChannelListAdapter channelListAdapter, int i, int i2) {
        this.action = i2;
        this.adapter = channelListAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        ChannelListAdapter channelListAdapter;
        Intent intent;
        String str = "link";
        String str2 = "item";
        switch (this.action) {
            case 0:
                channelListAdapter = this.adapter;
                try {
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(channelListAdapter.articles.getJSONObject(this.position).getJSONObject(str2).getString("url")));
                    channelListAdapter.context.startActivity(intent);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                int i = this.position;
                channelListAdapter = this.adapter;
                String str3;
                String str4;
                try {
                    str3 = channelListAdapter.articles.getJSONObject(i).getJSONObject(str2).getString(str);
                    str4 = NewsGlobals.buildTrackedUrl(channelListAdapter.context, str3);
                    if (channelListAdapter.articles.getJSONObject(i).getJSONObject(str2).getString("name").equals("")) {
                        NewsGlobals.setWebCookies(str4, NewsGlobals.memberCookies);
                        InAppBrowserActivity.open(channelListAdapter.context, str4);
                    } else {
                        NewsGlobals.setWebCookies(str4, NewsGlobals.memberCookies);
                        InAppBrowserActivity.open(channelListAdapter.context, str4);
                    }
                    return;
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    return;
                }
            case 2:
                channelListAdapter = this.adapter;
                try {
                    channelListAdapter.trackPromotionClick();
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(channelListAdapter.articles.getJSONObject(this.position).getJSONObject(str2).getString("url")));
                    channelListAdapter.context.startActivity(intent);
                    return;
                } catch (JSONException e3) {
                    e3.printStackTrace();
                    return;
                }
            case 3:
                channelListAdapter = this.adapter;
                try {
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(channelListAdapter.articles.getJSONObject(this.position).getJSONObject(str2).getString("url")));
                    channelListAdapter.context.startActivity(intent);
                    return;
                } catch (JSONException e32) {
                    e32.printStackTrace();
                    return;
                }
            case 4:
                channelListAdapter = this.adapter;
                try {
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(channelListAdapter.articles.getJSONObject(this.position).getJSONObject(str2).getString("url")));
                    channelListAdapter.context.startActivity(intent);
                    return;
                } catch (JSONException e322) {
                    e322.printStackTrace();
                    return;
                }
            case 5:
                int i2 = this.position;
                channelListAdapter = this.adapter;
                try {
                    str3 = channelListAdapter.articles.getJSONObject(i2).getJSONObject(str2).getString(str);
                    str4 = NewsGlobals.buildTrackedUrl(channelListAdapter.context, str3);
                    if (channelListAdapter.articles.getJSONObject(i2).getJSONObject(str2).getString("name").equals("")) {
                        NewsGlobals.setWebCookies(str4, NewsGlobals.memberCookies);
                        InAppBrowserActivity.open(channelListAdapter.context, str4);
                    } else {
                        NewsGlobals.setWebCookies(str4, NewsGlobals.memberCookies);
                        InAppBrowserActivity.open(channelListAdapter.context, str4);
                    }
                    return;
                } catch (JSONException e22) {
                    e22.printStackTrace();
                    return;
                }
            case 6:
                channelListAdapter = this.adapter;
                try {
                    channelListAdapter.trackPromotionClick();
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(channelListAdapter.articles.getJSONObject(this.position).getJSONObject(str2).getString("url")));
                    channelListAdapter.context.startActivity(intent);
                    return;
                } catch (JSONException e222) {
                    e222.printStackTrace();
                    return;
                }
            case 7:
                channelListAdapter = this.adapter;
                try {
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(channelListAdapter.articles.getJSONObject(this.position).getJSONObject(str2).getString("url")));
                    channelListAdapter.context.startActivity(intent);
                    return;
                } catch (JSONException e2222) {
                    e2222.printStackTrace();
                    return;
                }
            case 8:
                channelListAdapter = this.adapter;
                try {
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(channelListAdapter.articles.getJSONObject(this.position).getJSONObject(str2).getString("url")));
                    channelListAdapter.context.startActivity(intent);
                    return;
                } catch (JSONException e22222) {
                    e22222.printStackTrace();
                    return;
                }
            case 9:
                int i3 = this.position;
                channelListAdapter = this.adapter;
                try {
                    if (channelListAdapter.articles.getJSONObject(i3).getJSONObject(str2).getString("name").equals("")) {
                        str3 = channelListAdapter.articles.getJSONObject(i3).getJSONObject(str2).getString(str);
                        str4 = NewsGlobals.buildTrackedUrl(channelListAdapter.context, str3);
                        NewsGlobals.setWebCookies(str4, NewsGlobals.memberCookies);
                        InAppBrowserActivity.open(channelListAdapter.context, str4);
                        return;
                    }
                    str3 = channelListAdapter.articles.getJSONObject(i3).getJSONObject(str2).getString(str);
                    str4 = NewsGlobals.buildTrackedUrl(channelListAdapter.context, str3);
                    NewsGlobals.setWebCookies(str4, NewsGlobals.memberCookies);
                    InAppBrowserActivity.open(channelListAdapter.context, str4);
                    return;
                } catch (JSONException e222222) {
                    e222222.printStackTrace();
                    return;
                }
            case 10:
                channelListAdapter = this.adapter;
                try {
                    channelListAdapter.trackPromotionClick();
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(channelListAdapter.articles.getJSONObject(this.position).getJSONObject(str2).getString("url")));
                    channelListAdapter.context.startActivity(intent);
                    return;
                } catch (JSONException e2222222) {
                    e2222222.printStackTrace();
                    return;
                }
            default:
                channelListAdapter = this.adapter;
                try {
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(channelListAdapter.articles.getJSONObject(this.position).getJSONObject(str2).getString("url")));
                    channelListAdapter.context.startActivity(intent);
                    return;
                } catch (JSONException e22222222) {
                    e22222222.printStackTrace();
                    return;
                }
        }
    }
}
