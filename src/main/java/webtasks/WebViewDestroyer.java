package webtasks;

import android.webkit.WebView;

/**
 * Posted by a closing browser: destroys its paused WebView once the zoom controls are gone.
 */
public final class WebViewDestroyer implements Runnable {
    public final WebView webView;
    public final int kind;

    public WebViewDestroyer(WebView webView, int kind) {
        this.webView = webView;
        this.kind = kind;
    }

    @Override
    public void run() {
        webView.destroy();
    }
}
