/*
 * Links a WebView's load callbacks and link taps to the hybrid-ad in-app browser. onPageStarted
 * shows the progress bar and turns sharing off, and onPageFinished hides the bar, turns sharing
 * back on when the browser's parameter allows it and refreshes the navigation spinner from the
 * view's history. shouldOverrideUrlLoading sends each link that is not a web page to ACTION_VIEW.
 * Every callback acts only for kind 2 and casts target to InAppBrowserActivity, so for that kind
 * target must be that activity.
 */
package com.galmebex.news.content_video;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galmebex.lib.hybridad.inappbrowser.InAppBrowserActivity;

/**
 * Kind 2: the hybrid-ad in-app browser's pages. The progress bar shows while a page loads; when
 * it has loaded, sharing is offered and the navigation spinner follows the history. Links that are
 * not web pages (tel:, mailto:, market: ...) go to the app that handles them.
 */
public final class InAppWebViewClient extends WebViewClient {
    public final Object target;
    public final int kind;

    public InAppWebViewClient(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (kind == 2) {
            InAppBrowserActivity activity = (InAppBrowserActivity) target;
            if (activity.progressBar != null) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            // Sharing stays off from each page start until onPageFinished turns it back on, so it
            // never applies to a page that is still loading.
            InAppBrowserActivity.updateShareButton(activity, false);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (kind == 2) {
            InAppBrowserActivity activity = (InAppBrowserActivity) target;
            if (activity.progressBar != null) {
                activity.progressBar.setVisibility(View.GONE);
            }
            // Without shareEnabled, sharing stays off after the start callback turned it off.
            if (activity.parameter.shareEnabled) {
                InAppBrowserActivity.updateShareButton(activity, true);
            }
            InAppBrowserActivity.updateNavigationSpinner(activity, view);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (kind == 2) {
            Uri uri = request.getUrl();
            String scheme = uri.getScheme();
            // A null scheme and the four web schemes fall through to return false, so the WebView
            // loads them itself; tel:123, for example, goes to whatever app handles ACTION_VIEW
            // for it.
            if (scheme != null && !scheme.equals("http") && !scheme.equals("https")
                    && !scheme.equals("file") && !scheme.equals("about")) {
                try {
                    ((InAppBrowserActivity) target).startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    // With no app for the scheme, the error is only logged and true is still
                    // returned, so the WebView does not try to load the link either.
                    e.printStackTrace();
                }
                return true;
            }
        }
        // Other kinds and web links return false, and the WebView loads the URL in place.
        return false;
    }
}
