/*
 * Exposes displayProhibitBoard to the WebView's JavaScript; the page's member JSON is stored in
 * the static memberJson and then applied to the browser's views.
 */
package com.galmebex.news.vip.content;

import android.webkit.JavascriptInterface;

public final class ProhibitBoardBridge {
    public final VipInAppBrowserActivity activity;

    public ProhibitBoardBridge(VipInAppBrowserActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void displayProhibitBoard(String str) {
        VipInAppBrowserActivity.memberJson = str;
        this.activity.applyMemberVisibility(str);
    }
}
