/*
 * Handles a tap by first copying the stored member cookies into the web cookie store for a fixed
 * badge page, so the page's first request carries them, then opening that page in the in-app
 * browser using the reporter's context.
 */
package app.account;

import android.view.View;

import app.news.util.NewsGlobals;

import com.galmebex.lib.hybridad.inappbrowser.InAppBrowserActivity;

public final class BadgeClickListener implements View.OnClickListener {
    public final int mode;
    public final ReadingHistoryReporter reporter;

    public BadgeClickListener(ReadingHistoryReporter reporter, int mode) {
        this.mode = mode;
        this.reporter = reporter;
    }

    @Override
    public final void onClick(View v) {
        String url = "https://vip.news.example/webview/badge";
        NewsGlobals.setWebCookies(url, NewsGlobals.memberCookies);
        InAppBrowserActivity.openUrl(reporter.context, url);
    }
}
