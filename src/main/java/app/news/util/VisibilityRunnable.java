/*
 * When run, sets a RelativeLayout to VISIBLE for modes 1 and 2 and to GONE otherwise. It changes a
 * view, so it must run on the UI thread.
 */
package app.news.util;

import android.view.View;
import android.widget.RelativeLayout;

public final class VisibilityRunnable implements Runnable
{
    public final RelativeLayout layout;
    public final int mode;

    public VisibilityRunnable(RelativeLayout relativeLayout, int mode)
    {
        this.mode = mode;
        layout = relativeLayout;
    }

    @Override
    public final void run()
    {
        switch (mode)
        {
            // The default shares the mode-0 branch, so an unknown mode such as 5 hides the layout.
            case 0:
            default:
                layout.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                layout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
