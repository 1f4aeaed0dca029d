/*
 * Waits until one of the VIP content fragment's web views has been measured, then unregisters
 * itself from that view's tree observer. The mode picks the view: 0 is the body web view, 1 the
 * more-news view, and any other value the serial-list view. While the view is null or its measured
 * height is still 0, the listener stays registered and checks again on the next draw pass.
 */
package com.galmebex.news.vip.content;

import android.view.View;
import android.view.ViewTreeObserver;

public final class PreDrawRemover
        implements ViewTreeObserver.OnPreDrawListener {
    /**
     * Chooses which fragment web view is watched; it is fixed for the listener's lifetime.
     */
    public final int mode;
    public final VipContentWebViewClient holder;

    public PreDrawRemover(VipContentWebViewClient holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public boolean onPreDraw() {
        View view;

        switch (mode) {
            case 0: {
                VipContentWebViewClient holder = this.holder;

                view = holder.controller.bodyWebView;
                // A height of 0 means layout has not yet sized the view, so the listener stays
                // registered and checks again on the next pass.
                if (view != null && view.getMeasuredHeight() != 0) {
                    holder.controller.bodyWebView.getViewTreeObserver()
                            .removeOnPreDrawListener(this);
                }
                break;
            }
            case 1: {
                VipContentWebViewClient holder = this.holder;

                view = holder.controller.moreNewsWebView;
                if (view != null && view.getMeasuredHeight() != 0) {
                    holder.controller.moreNewsWebView.getViewTreeObserver()
                            .removeOnPreDrawListener(this);
                }
                break;
            }
            default: {
                VipContentWebViewClient holder = this.holder;
                VipContentFragment controller = holder.controller;
                View view2 = controller.serialListWebView;

                if (view2 != null &&
                        controller.serialListWebView != null && view2.getMeasuredHeight() != 0) {
                    holder.controller.serialListWebView.getViewTreeObserver()
                            .removeOnPreDrawListener(this);
                }
                break;
            }
        }
        // Returning true lets every draw pass this listener sees proceed, including the one in which
        // it removes itself.
        return true;
    }
}
