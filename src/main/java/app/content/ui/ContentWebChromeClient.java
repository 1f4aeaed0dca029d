/*
 * Adds extra WebView chrome handling, active only when kind is 3. Fullscreen custom views are
 * added to the activity's decor view when shown and removed again when hidden. When the main
 * content reaches 80% progress, the owning fragment's tag, more-news and forum web views each get
 * loaded once, with a view's selected state marking that its load has started. Any other kind gets
 * only the base-class behavior.
 */
package app.content.ui;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.galmebex.news.content.util.ArticleResult;
import com.galmebex.news.content_v2.ContentFragment;

import java.util.WeakHashMap;

public final class ContentWebChromeClient extends WebChromeClient {
    public final ArticleResult article;
    public final ArticleFragment fragment;
    /**
     * Fullscreen view currently attached to the decor view; null when none is shown.
     */
    public View customView;
    /**
     * Only 3 enables custom-view and progress handling.
     */
    public final int kind;

    public ContentWebChromeClient(ArticleFragment fragment, int kind, ArticleResult article) {
        this.fragment = fragment;
        this.kind = kind;
        this.article = article;
    }

    @Override
    public final void onHideCustomView() {
        super.onHideCustomView();
        if (this.kind == 3) {
            ((FrameLayout) fragment.requireActivity().getWindow().getDecorView()).removeView(this.customView);
            this.customView = null;
        }
    }

    // 內文載入到80%後，才載入尚未載入的其他WebView
    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
        // Also requires the host to be a ContentFragment, so this does nothing under any other
        // host.
        if (this.kind == 3 && progress >= 80 && (this.fragment.hostActivity instanceof ContentFragment)) {
            View tagWebView = this.fragment.tagWebView;
            ArticleResult article = this.article;
            // Progress reports 80, 90 and 100 all pass the check above; the selected flag lets
            // only the first of them start the load.
            if (tagWebView != null && !tagWebView.isSelected()) {
                this.fragment.tagWebView.setSelected(true);
                this.fragment.loadWebViewContent(article, 5, this.fragment.tagWebView);
            }
            View moreNewsWebView = this.fragment.moreNewsWebView;
            if (moreNewsWebView != null && !moreNewsWebView.isSelected()) {
                this.fragment.moreNewsWebView.setSelected(true);
                ConnectivityManager connectivityManager = (ConnectivityManager) this.fragment.hostActivity.getSystemService("connectivity");
                // With no active network the more-news view is loaded with mode 7 instead of 6.
                NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
                if (activeNetworkInfo != null) {
                    this.fragment.loadWebViewContent(article, 6, this.fragment.moreNewsWebView);
                } else {
                    this.fragment.loadWebViewContent(article, 7, this.fragment.moreNewsWebView);
                }
            }
            View forumWebView = this.fragment.forumWebView;
            if (forumWebView != null && !forumWebView.isSelected()) {
                this.fragment.forumWebView.setSelected(true);
                this.fragment.loadWebViewContent(article, 9, this.fragment.forumWebView);
            }
        }
    }

    @Override
    public final void onShowCustomView(View fullscreenView, CustomViewCallback callback) {
        super.onShowCustomView(fullscreenView, callback);
        if (this.kind == 3) {
            this.customView = fullscreenView;
            // On API level 35 and above, an insets listener from AppListener is set on the
            // fullscreen view before it is attached.
            if (Build.VERSION.SDK_INT >= 35) {
                com.google.gson.internal.AppListener listener = new com.google.gson.internal.AppListener(15);
                ViewCompat.setOnApplyWindowInsetsListener(fullscreenView, listener);
            }
            ((FrameLayout) this.fragment.requireActivity().getWindow().getDecorView()).addView(this.customView);
        }
    }
}
