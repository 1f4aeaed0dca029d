package com.galmebex.news.content_video;

import android.net.Uri;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.iab.QuestionFragment;

/**
 * mode 1 ignores load errors and answers HTTP auth challenges from the host of its page with fixed
 * credentials. Any other mode keeps WebViewClient's default handling.
 */
public final class AuthWebViewClient extends WebViewClient {

    public final int mode;

    public AuthWebViewClient(int mode) {
        this.mode = mode;
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        switch (this.mode) {
            case 1:
                return;
            default:
                super.onReceivedError(webView, errorCode, description, failingUrl);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm) {
        switch (this.mode) {
            case 1:
                // A null handler leaves the challenge unanswered. The fixed credentials are for the
                // host of the page that QuestionFragment loads in this mode; any other host gets
                // the default handling, which cancels the request.
                if (httpAuthHandler != null) {
                    if (host != null && host.equalsIgnoreCase(Uri.parse(QuestionFragment.Companion.getUrl()).getHost())) {
                        httpAuthHandler.proceed("mobile", "YOUR_HTTP_AUTH_PASSWORD");
                        return;
                    }
                    super.onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm);
                    return;
                }
                return;
            default:
                super.onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm);
                return;
        }
    }
}
