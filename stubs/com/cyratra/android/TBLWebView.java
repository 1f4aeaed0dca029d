// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). No recommendation service exists here, so units load nothing;
// here: the web view a unit shows its content in.
package com.cyratra.android;

import android.content.Context;
import android.webkit.WebView;

public class TBLWebView extends WebView {
    public TBLWebView(Context context) { super(context); }
}
