/*
 * Keeps the owning VipContentFragment so it can act as that fragment's article view and action
 * callback.
 */
package com.galmebex.news.vip.content;

import app.video.ArticleActionCallback;
import app.video.ArticleViewCallback;

public final class ArticleContentHolder implements ArticleViewCallback, ArticleActionCallback {

    public final VipContentFragment owner;

    public ArticleContentHolder(VipContentFragment fragment) {

        this.owner = fragment;
    }
}
