/*
 * Holds a VipContentFragment reference for the article state listener role, kept in a public final
 * field.
 */
package com.galmebex.news.vip.content;

import app.video.ArticleStateListener;

public final class ContentStateListener implements ArticleStateListener {
    public final VipContentFragment fragment;

    public ContentStateListener(VipContentFragment fragment) {
        this.fragment = fragment;
    }
}
