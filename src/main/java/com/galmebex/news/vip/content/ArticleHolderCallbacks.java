/*
 * Keeps a VipContentFragment reference in one object that serves as both an article link listener
 * and an article error listener.
 */
package com.galmebex.news.vip.content;

import app.video.ArticleErrorListener;
import app.video.ArticleLinkListener;

public final class ArticleHolderCallbacks implements ArticleLinkListener, ArticleErrorListener {
    public final VipContentFragment fragment;

    public ArticleHolderCallbacks(VipContentFragment fragment) {
        this.fragment = fragment;
    }
}
