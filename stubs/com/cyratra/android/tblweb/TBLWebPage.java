// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). No recommendation service exists here, so units load nothing;
// here: recommendations inside the app's own web view; with no
package com.cyratra.android.tblweb;

// service, the page only keeps its settings and listener.
import android.webkit.WebView;
import com.cyratra.android.listeners.TBLWebListener;
import java.util.HashMap;
import java.util.Map;

public class TBLWebPage {
    public final Map<String, String> extraProperties = new HashMap<>();
    public WebView webView;
    public TBLWebListener listener;

    public void setPageExtraProperties(Map<String, String> properties) { extraProperties.putAll(properties); }

    public void build(WebView webView, TBLWebListener listener) {
        this.webView = webView;
        this.listener = listener;
    }
}
