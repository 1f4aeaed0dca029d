package app.main.listeners;

import android.view.Gravity;
import android.view.View;

import app.news.util.NewsGlobals;

import com.galmebex.news.MainActivity;

/**
 * Delayed UI task for MainActivity; {@code index} 0 resets the back-press flag, any other value places the AI search tip.
 */
public final class MainDelayedTask implements Runnable {

    public final int index;
    public final MainActivity activity;

    public MainDelayedTask(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (index) {
            case 0: {
                // Resets exitToastShown to false once the delay has passed.
                activity.exitToastShown = false;
                break;
            }
            default: {
                MainActivity me = activity;
                int paddingBottom = com.bumptech.glide.g_2.j(46.0F, me.getApplicationContext());
                int paddingRight = com.bumptech.glide.g_2.j(8.0F, me.getApplicationContext());
                androidx.coordinatorlayout.widget.f_2 params = (androidx.coordinatorlayout.widget.f_2) me.aiSearchTipImage.getLayoutParams();
                // The top margin adds NewsGlobals.retryDelay to the value computed from 46.
                params.topMargin = paddingBottom + NewsGlobals.retryDelay;
                params.rightMargin = paddingRight;
                params.c = Gravity.TOP | Gravity.END;
                // The params are set again so that the changed margins take effect.
                me.aiSearchTipImage.setLayoutParams(params);
                me.aiSearchTipImage.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
