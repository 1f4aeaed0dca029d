package app.splash;

import android.app.Activity;
import android.view.animation.Animation;

import app.news.list.ActionTimer;

/**
 * Listens to the splash screen's logo fade. kind 2: when the fade has ended, a short timer opens
 * MainActivity (ActionTimer kind 2) and then closes the splash screen.
 */
public final class SplashAnimationListener implements Animation.AnimationListener {
    public final Activity activity;
    public final int kind;

    public SplashAnimationListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (kind == 2) {
            new ActionTimer(this).start();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
