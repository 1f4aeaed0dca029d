/*
 * Passes WebView chrome callbacks on to the activity held in target, but only when kind is 1. For
 * any other kind, both callbacks do no more than the WebChromeClient defaults. target is cast to
 * InAppBrowserActivity on each call, so kind 1 with any other object throws ClassCastException.
 */
package com.galmebex.news.vip.content;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.galmebex.lib.hybridad.inappbrowser.InAppBrowserActivity;
import com.galmebex.news.R;

/**
 * Kind 1: the hybrid-ad in-app browser. The progress bar follows the page's load progress, and
 * the title bar shows the page's title unless the opener gave one.
 */
public final class InAppWebChromeClient extends WebChromeClient {
    /**
     * Held as Object and cast in each callback; kind alone decides which type it must be.
     */
    public final Object target;
    public final int kind;

    public InAppWebChromeClient(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (kind == 1) {
            InAppBrowserActivity activity = (InAppBrowserActivity) target;
            // A null progressBar is skipped, so progress reports simply do nothing when there is
            // no bar.
            if (activity.progressBar != null) {
                activity.progressBar.setProgress(newProgress);
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (kind == 1) {
            InAppBrowserActivity activity = (InAppBrowserActivity) target;
            // A title from the opener (parameter.title non-null) wins, so page titles only fill a
            // bar that has none. A null page title leaves the text as it is.
            if (activity.parameter.title == null && title != null) {
                ((TextView) activity.findViewById(R.id.tvActivityTitle)).setText(title);
            }
        }
    }
}
