package com.galmebex.news.content_video;

import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import announce.AnnounceTask;

import com.galmebex.lib.inappbrowser.InAppBrowserActivity;
import com.galmebex.news.MainActivity;
import com.galmebex.news.R;
import com.galmebex.news.vip.content.VipInAppBrowserActivity;

/**
 * The app's WebViewClients; kind picks the page it serves and what target holds.
 * Kind 0: the video page body (target a ContentVideoPageFragment); once the page has loaded, the
 * stored text size is applied to it, since the size scripts need the page's elements.
 * Kind 3: the VIP in-app browser (target a VipInAppBrowserActivity); the loaded URL becomes the
 * page its events name.
 * Kind 6: MainActivity's collection notice (see shouldOverrideUrlLoading).
 * Kind 7: MainActivity's hidden ticket page.
 * Kind 9: MainActivity's announcement banner (target the AnnounceTask that loaded it; see
 * shouldOverrideUrlLoading).
 * (Kind 8 of another screen: its owner adds it.)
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
        if (kind == 9) {
            return handleAnnounceLink((AnnounceTask) target, request.getUrl());
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    /**
     * Kind 9: links of the announcement page. "app://close_forever" hides this announcement for good,
     * "app://close_next_after?days=N" (N defaults to 1) hides it until N days have passed; both keep
     * the choice and the announcement id where AnnounceTask reads them on the next start.
     * "app://close_now" only hides the banner; a web link opens in the in-app browser.
     */
    private static boolean handleAnnounceLink(AnnounceTask task, Uri uri) {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            InAppBrowserActivity.open(task.context, uri.toString());
            return true;
        }
        String action = uri.getHost();
        if ("close_forever".equals(action) || "close_next_after".equals(action)) {
            if ("close_next_after".equals(action)) {
                int days = 1;
                try {
                    days = Integer.parseInt(uri.getQueryParameter("days"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AnnounceTask.saveClickDateAfterDays(task, days);
            }
            task.closeAction = action;
            task.prefs.edit()
                    .putString(task.context.getString(R.string.sp_announce_clickEvent), action)
                    .putString(task.context.getString(R.string.sp_announce_aId), task.lastAnnounceId)
                    .apply();
            task.listener.setBannerVisible(false);
            return true;
        }
        if ("close_now".equals(action)) {
            task.listener.setBannerVisible(false);
            return true;
        }
        return false;
    }
}
