/*
 * Creates its own JavaScript-enabled WebView in setupWebView, points the inherited weak reference
 * at it and records when setup ended. clearWebView drops both references and posts a WebViewTask
 * on a Handler, delayed until four seconds after setup but never less than two. startSession
 * passes an empty data object to startSessionWithData instead of null.
 */
package app.adsession;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SevenValueHolder;

import app.ads.WeakViewReference;

import app.content.ui.WebViewTask;

import bridge.ContextHolder;

import com.galmebex.news.content_video.MultiModeWebViewClient;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import omid.InternalAdSession;

import org.json.JSONObject;

/**
 * Ad session that owns its own WebView and hands it off after a delay when cleared.
 */
public final class WebViewAdSession extends AdSession {

    /**
     * Supplied at construction and read only in setupWebView.
     */
    public final Map payloadMap;
    @Nullable
    public Long startTime = null;
    /**
     * Strong reference that keeps the view alive between setup and clearWebView, which the weak
     * webViewRef alone would not do.
     */
    public WebView webView;


    public WebViewAdSession(final String sessionId, final Map payloadMap) {
        super(sessionId, 0);

        this.payloadMap = payloadMap;
    }

    @Override
    public void clearWebView() {
        super.clearWebView();
        final long awaitTime;
        if (startTime == null) {
            awaitTime = 0L;
        } else {
            long timeSinceStart = System.nanoTime() - startTime;
            long elapsedMillis = TimeUnit.MILLISECONDS.convert(timeSinceStart, TimeUnit.NANOSECONDS);
            // Example: if setup ended 1 s ago the wait is 3000 ms; if it ended 5 s ago this gives
            // -1000, and the floor below raises it to 2000 ms.
            awaitTime = 4_000L - elapsedMillis;
        }
        // Wait for the rest of 4 s since setup, but at least 2 s
        final long finalAwait = Math.max(awaitTime, 2_000L);
        // new Handler() binds to the calling thread's Looper and throws if that thread has none,
        // so this must be called on a thread with a Looper.
        new Handler().postDelayed(new WebViewTask(this), finalAwait);
        // Cleared after the task is built; the task receives the session, not the view.
        webView = null;
    }

    @Override
    public void startSession(final InternalAdSession context, final SevenValueHolder sessionContext) {
        final JSONObject data = new JSONObject();
        // sessionContext.d must be a HashMap, or this cast throws ClassCastException.
        final Map<String, String> parameters = Collections.unmodifiableMap((HashMap) sessionContext.d);
        for (String parametersKey : parameters.keySet()) {
            final String parametersValue = parameters.get(parametersKey);
            parametersValue.getClass();
            throw new ClassCastException();
        }

        // Passing data rather than null makes the bridge's fourth argument an empty JSON object.
        startSessionWithData(context, sessionContext, data);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void setupWebView() {
        this.webView = new WebView(ContextHolder.INSTANCE.context);
        // Enable javascript on the WebView
        this.webView.getSettings().setJavaScriptEnabled(true);
        // Pages in this view get neither content-provider nor file URL access.
        this.webView.getSettings().setAllowContentAccess(false);
        this.webView.getSettings().setAllowFileAccess(false);

        // The client receives this session; the view is then wrapped in webViewRef, so getWebView
        // and the bridge calls reach it.
        this.webView.setWebViewClient(new MultiModeWebViewClient(this, 8));
        // Create our WebView reference
        webViewRef = new WeakViewReference(webView);

        if (this.webView != null && !TextUtils.isEmpty(null)) {
            try {
                webView.evaluateJavascript(null, null);
            } catch (IllegalStateException ex) {
                webView.loadUrl("javascript: null");
            }
        }

        // Any payload entry is rejected
        final Map<String, String> parameters = payloadMap;
        for (final String parametersKey : parameters.keySet()) {
            final String parametersValue = parameters.get(parametersKey);
            parametersValue.getClass();
            throw new ClassCastException();
        }
        // Set last, so the four-second window in clearWebView counts from the end of setup.
        this.startTime = System.nanoTime();
    }


}
