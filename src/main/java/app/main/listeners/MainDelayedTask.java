/*
 * Touches MainActivity's views and fields directly, so it has to run on the UI thread. The index
 * picks between clearing the back-press flag and placing the AI search tip below the top edge at
 * the end side before showing it.
 */
package app.main.listeners;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.util.TypedValue;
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
                // Resets backPressedOnce to false once the delay has passed.
                activity.backPressedOnce = false;
                break;
            }
            default: {
                MainActivity me = activity;
                // Both offsets are converted from dp to pixels for the current density, so at
                // density 2.0, 46dp becomes 92 px and 8dp becomes 16 px. NewsGlobals.retryDelay is
                // added to the top margin as a pixel count.
                int paddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46.0F, me.getResources().getDisplayMetrics());
                int paddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F, me.getResources().getDisplayMetrics());
                // The cast requires the tip image's parent to be a CoordinatorLayout; any other
                // parent throws ClassCastException.
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) me.aiSearchTipImage.getLayoutParams();
                params.topMargin = paddingBottom + NewsGlobals.retryDelay;
                params.rightMargin = paddingRight;
                params.gravity = Gravity.TOP | Gravity.END;
                me.aiSearchTipImage.setLayoutParams(params);
                me.aiSearchTipImage.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
