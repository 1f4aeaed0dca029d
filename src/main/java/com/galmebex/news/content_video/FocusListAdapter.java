package com.galmebex.news.content_video;

import android.view.View;

/**
 * Click listener of views that take a tap only so that it does not reach the views below: the
 * video page's media title (kind 0) and the main page's collect (2) and push-history (3) tips.
 * Setting it makes the view clickable; the tap itself changes nothing.
 */
public final class FocusListAdapter implements View.OnClickListener {
    public final int kind;

    public FocusListAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
    }
}
