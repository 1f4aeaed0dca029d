// Stand-in for a renamed internal of a served library's web view loader (used by kinds of app.dispatch.DispatchRunnable that the program does not construct).
package web;

import android.webkit.WebView;

public class WebViewLoader {
    public static void load(WebView webView, String url) {
        webView.loadUrl(url);
    }
}
