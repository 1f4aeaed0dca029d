package com.galmebex.news.content_video;

import android.view.View;

import app.content.ui.ContentActionListener;

import com.galmebex.news.content_v2.ContentFragment;

/**
 * Kind 1: the forums button at the end of an article. Its page's ContentFragment scrolls the
 * current article to the forum block, as the comment button does.
 */
public final class ForumClickListener implements View.OnClickListener {
    public final int kind;

    public ForumClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1 && view.getContext() instanceof ContentFragment) {
            new ContentActionListener((ContentFragment) view.getContext(), 1).onClick(view);
        }
    }
}
