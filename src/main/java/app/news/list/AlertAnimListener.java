package app.news.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends an alpha fade of a view. Kind 3 fades the view in, so it is made visible as the fade
 * starts; every other kind (0 home alert, 1 VIP article alert, 2 article alert, 4 channel view)
 * fades it out and removes it from the layout once the fade ends.
 */
public final class AlertAnimListener extends AnimatorListenerAdapter {

    public final View view;
    public final int kind;

    public AlertAnimListener(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (kind == 3) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind != 3) {
            view.setVisibility(View.GONE);
        }
    }
}
