/*
 * Applies a chosen visibility to an expanded media-control view once a view animation ends, on one
 * of four screen types picked by mode. The owner builds it with the screen, a View visibility
 * constant and a mode, then registers it on an Animation. Only onAnimationEnd acts; the start and
 * repeat callbacks do nothing.
 */
package com.galmebex.news.content_video;

import android.view.animation.Animation;

import androidx.appcompat.app.AppCompatActivity;

import com.galmebex.news.MainActivity;
import com.galmebex.news.content_v2.ContentFragment;
import com.galmebex.news.vip.content.VipContentActivity;

public final class AnimationEndListener implements Animation.AnimationListener {

    /**
     * 0 selects ContentVideoActivity, 1 VipContentActivity, 2 ContentFragment, and any other value
     * MainActivity; target must be of that type or the cast in onAnimationEnd throws
     * ClassCastException.
     */
    public final int mode;

    public final AppCompatActivity target;

    /**
     * A View visibility constant, such as View.GONE (8) or View.VISIBLE (0), set when the
     * animation ends.
     */
    public final int visibility;

    public AnimationEndListener(AppCompatActivity target, int visibility, int mode) {
        this.mode = mode;
        this.target = target;
        this.visibility = visibility;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        switch (this.mode) {
            case 0:
                ContentVideoActivity contentVideoActivity = (ContentVideoActivity) this.target;
                try {
                    contentVideoActivity.expandedControls.setVisibility(this.visibility);
                    // Clearing detaches the finished animation, so later drawing follows only the
                    // visibility just set. Only this branch catches exceptions, so a null view
                    // here is logged instead of thrown.
                    contentVideoActivity.expandedControls.clearAnimation();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                VipContentActivity vipContentActivity = (VipContentActivity) this.target;
                vipContentActivity.mediaControlExpanded.setVisibility(this.visibility);
                vipContentActivity.mediaControlExpanded.clearAnimation();
                return;
            case 2:
                ContentFragment contentFragment = (ContentFragment) this.target;
                contentFragment.mediaControlExpanded.setVisibility(this.visibility);
                contentFragment.mediaControlExpanded.clearAnimation();
                return;
            default:
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.mediaControlExpanded.setVisibility(this.visibility);
                mainActivity.mediaControlExpanded.clearAnimation();
                return;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
        int mode = this.mode;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        int mode = this.mode;
    }
}
