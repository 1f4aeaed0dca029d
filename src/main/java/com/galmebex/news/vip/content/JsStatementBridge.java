/*
 * Exposes the statement string to WebView JavaScript; it returns null until the field is assigned.
 */
package com.galmebex.news.vip.content;

import android.webkit.JavascriptInterface;

public final class JsStatementBridge {

    public String statement;

    @JavascriptInterface
    public String getStatement() {

        return this.statement;
    }
}
