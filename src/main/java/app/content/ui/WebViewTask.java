/*
 * A Runnable that runs one web view action: action 0 calls the page's pauseAd script, 1 calls
 * resumeAd, and 2 or any other value destroys the view. The ad-session constructor always picks 3,
 * so it destroys the view.
 */
package app.content.ui;

import android.webkit.WebView;

import app.adsession.WebViewAdSession;

public final class WebViewTask implements Runnable {
    public final int action;
    public final WebView webView;

    public WebViewTask(WebView webView, int action) {
        this.action = action;
        this.webView = webView;
    }

    public WebViewTask(WebViewAdSession hybrid) {
        this.action = 3;
        this.webView = hybrid.webView;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                webView.loadUrl("javascript:pauseAd()");
                break;
            case 1:
                webView.loadUrl("javascript:resumeAd()");
                break;
            case 2:
                webView.destroy();
                break;
            default:
                webView.destroy();
                break;
        }
    }
}
