package com.galmebex.news.content_video;

import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galmebex.news.MainActivity;
import com.galmebex.news.vip.content.VipInAppBrowserActivity;

/**
 * The app's WebViewClients; kind picks the page it serves and what target holds.
 * Kind 0: the video page body (target a ContentVideoPageFragment); once the page has loaded, the
 * stored text size is applied to it, since the size scripts need the page's elements.
 * Kind 3: the VIP in-app browser (target a VipInAppBrowserActivity); the loaded URL becomes the
 * page its events name.
 * Kind 6: MainActivity's collection notice (see shouldOverrideUrlLoading).
 * Kind 7: MainActivity's hidden ticket page.
 * (Kinds 8, 9 of other screens: their owners add them.)
 */
public final class MultiModeWebViewClient extends WebViewClient {
    public final Object target;
    public final int kind;

    public MultiModeWebViewClient(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        switch (kind) {
            case 0:
                ((ContentVideoPageFragment) target).applyTextSize(false);
                break;
            case 3:
                // The VIP in-app browser names the page it tracks by the URL last loaded.
                ((VipInAppBrowserActivity) target).url = url;
                break;
            case 7:
                // MainActivity's hidden ticket page: once loaded, it gets the ticket of the opened
                // link and answers through the page's AndroidFunction.getTick.
                view.evaluateJavascript("getTick('" + ((MainActivity) target).ticketCode + "')", null);
                break;
            default:
                break;
        }
    }

    /**
     * Kind 6: MainActivity's "collection processed" notice; its close link ("close_now") hides it
     * and keeps the screen where it is.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (kind == 6) {
            if ("close_now".equals(request.getUrl().getHost())) {
                ((MainActivity) target).collectAlertLayout.setVisibility(View.GONE);
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }
}
