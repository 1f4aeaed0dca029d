// Stand-in for an internal class of the Open Measurement SDK bundled with an ad SDK (package renamed bridge;
// served by no registry); here: calls a function of the measurement script in a WebView (used by app.adsession.AdSession).
package bridge;

import android.webkit.WebView;

import org.json.JSONObject;

public final class WebViewBridge {
    public static final WebViewBridge INSTANCE = new WebViewBridge();

    /** Calls omidBridge.method(args...) in the page; nothing without a WebView. */
    public void callMethod(WebView webView, String method, Object[] args) {
        if (webView == null) return;
        StringBuilder js = new StringBuilder("javascript: if(window.omidBridge!==undefined){omidBridge.").append(method).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) js.append(',');
            Object arg = args[i];
            js.append(arg == null ? "null" : arg instanceof JSONObject ? arg.toString() : JSONObject.quote(String.valueOf(arg)));
        }
        webView.loadUrl(js.append(")}").toString());
    }
}
