/*
 * Tears down a WebView by stopping it, swapping in the shared static clients, detaching it from
 * its parent and destroying it, without letting any failure reach the caller.
 */
package app.account;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.galmebex.news.content_video.AuthWebViewClient;

public abstract class WebViewCleaner {
    public static final AuthWebViewClient WEB_VIEW_CLIENT = new AuthWebViewClient(3);
    public static final EmptyChromeClient CHROME_CLIENT = new EmptyChromeClient();

    public static final void release(WebView webView) {
        // A null view is ignored.
        if (webView == null) return;

        Throwable error = null;
        try {
            // Stop loading the current page.
            webView.stopLoading();

            // Replace the clients with inert ones.
            webView.setWebViewClient(WEB_VIEW_CLIENT);
            webView.setWebChromeClient(CHROME_CLIENT);

            // Remove the view from its parent hierarchy if attached.
            ViewParent parent = webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }

            // Destroy comes last because a WebView should be removed from the view hierarchy
            // before it is destroyed.
            webView.destroy();
        } catch (Throwable t) {
            // Any Throwable, Errors included, is caught here, so release never throws to its
            // caller.
            error = t;
        }

        if (error != null) {
            error.getMessage();
        }
    }
}
