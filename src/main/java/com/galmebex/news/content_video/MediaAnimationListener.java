/*
 * Finishes a slide of the read-aloud bar. When an animation ends and kind is 3, MainActivity's
 * expanded bar takes the visibility given at construction and its animation is cleared; start and
 * repeat do nothing.
 */
package com.galmebex.news.content_video;

import android.view.animation.Animation;

import com.galmebex.news.MainActivity;

/**
 * Ends a slide of a read-aloud bar. Kind 3: MainActivity's expanded bar takes the visibility
 * that the slide leads to.
 */
public final class MediaAnimationListener implements Animation.AnimationListener {
    public final Object target;
    public final int visibility;
    public final int kind;

    public MediaAnimationListener(Object target, int visibility, int kind) {
        this.target = target;
        this.visibility = visibility;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (kind == 3) {
            MainActivity activity = (MainActivity) target;
            activity.mediaControlExpanded.setVisibility(visibility);
            // Clearing drops the ended animation from the view, so its final transform no longer
            // applies over the visibility just set.
            activity.mediaControlExpanded.clearAnimation();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
