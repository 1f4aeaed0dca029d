/*
 * Provides the web chrome client for a VIP content fragment's web views. It moves full-screen
 * custom views, such as video, into the activity's video frame and back, keeping the view and its
 * callback on the fragment between show and hide. For a client built with type 3, page progress of
 * 80 or more triggers loading of the fragment's tag, more-news and serial-list web views. Each of
 * these views is loaded only once, with online or offline content chosen by network state.
 */
package com.galmebex.news.vip.content;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.galmebex.news.content.util.ArticleResult;

public final class VipWebChromeClient2 extends WebChromeClient {
    public final ArticleResult article;
    public final VipContentFragment fragment;
    public final int type;

    public VipWebChromeClient2(VipContentFragment fragment, int type, ArticleResult article) {
        this.fragment = fragment;
        this.type = type;
        this.article = article;
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();

        VipContentFragment fragment = this.fragment;

        // The container check makes a second hide do nothing; the callback is told the view is
        // gone only after the frame has been cleared.
        if (fragment.customViewContainer != null) {
            fragment.customViewContainer = null;

            // If the fragment is detached, the activity's frame is left alone, but the callback
            // still fires.
            if (fragment.isAdded()) {
                ((VipContentActivity) fragment.getActivity()).toggleVideoFrame(null, false);
            }

            fragment.customViewCallback.onCustomViewHidden();
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        // Once a type-3 page reaches 80%, load the tag, more-news and serial-list views.
        if (this.type == 3 && newProgress >= 80) {
            VipContentFragment fragment = this.fragment;
            FragmentActivity activity = fragment.activity;

            if (activity instanceof VipContentActivity) {
                final ArticleResult article = this.article;
                WebView v_ = fragment.tagWebView;

                // isSelected marks a view as already loaded: it is set before the load, so later
                // progress events at 80 or more skip that view.
                if (v_ != null && !v_.isSelected()) {
                    v_.setSelected(true);
                    // Codes 5 to 9 pick the content: 5 is for tags, more news uses 6 online and 7
                    // offline, and the serial list uses 8 online and 9 offline.
                    VipContentFragment.loadArticleBody(fragment, article, 5, v_);
                }

                v_ = fragment.moreNewsWebView;

                if (v_ != null && !v_.isSelected()) {
                    v_.setSelected(true);

                    if (fragment.isNetworkAvailable()) {
                        VipContentFragment.loadArticleBody(fragment, article, 6, v_);
                    } else {
                        VipContentFragment.loadArticleBody(fragment, article, 7, v_);
                    }
                }

                v_ = fragment.serialListWebView;

                if (v_ != null && !v_.isSelected()) {
                    v_.setSelected(true);

                    if (fragment.isNetworkAvailable()) {
                        VipContentFragment.loadArticleBody(fragment, article, 8, v_);
                    } else {
                        VipContentFragment.loadArticleBody(fragment, article, 9, v_);
                    }
                }
            }
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);

        // Only FrameLayout views are taken over; any other view goes to super alone, and the
        // fragment's stored callback is left unchanged.
        if (view instanceof FrameLayout) {
            VipContentFragment fragment = this.fragment;

            fragment.customViewCallback = callback;
            fragment.customViewContainer = (FrameLayout) view;

            if (fragment.isAdded()) {
                ((VipContentActivity) fragment.getActivity()).toggleVideoFrame(
                        fragment.customViewContainer, true);
            }
        }
    }
}
