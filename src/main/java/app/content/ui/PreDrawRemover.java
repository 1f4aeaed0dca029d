/*
 * Keeps a pre-draw listener registered until a web view has a nonzero measured height, then
 * removes it. Kind 0 watches the owner's body web view; any other kind watches the more-news web
 * view.
 */
package app.content.ui;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * WebView量測出高度後，移除自身的PreDraw監聽
 * */
public final class PreDrawRemover implements ViewTreeObserver.OnPreDrawListener {
    public final int kind;
    public final ContentWebViewClient owner;

    public PreDrawRemover(ContentWebViewClient owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onPreDraw() {
        switch (this.kind) {
            case 0: {
                ContentWebViewClient contentWebViewClient = this.owner;
                View bodyWebView = contentWebViewClient.host.bodyWebView;
                // A null view or a height of 0 leaves the listener in place, so the check runs
                // again before the next draw.
                if (bodyWebView != null
                        && bodyWebView.getMeasuredHeight() != 0) {
                    // Removed from the same observer it is called from, so it is not called again.
                    contentWebViewClient.host.bodyWebView.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                break;
            }

            default: {
                ContentWebViewClient client = this.owner;
                View moreNewsWebView = client.host.moreNewsWebView;
                if (moreNewsWebView != null
                        && moreNewsWebView.getMeasuredHeight() != 0) {
                    // Same rule as kind 0, applied to the more-news view.
                    client.host.moreNewsWebView.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                break;
            }
        }

        // Returning true lets the current draw pass proceed on every call, including the one that
        // removes the listener.
        return true;
    }
}
