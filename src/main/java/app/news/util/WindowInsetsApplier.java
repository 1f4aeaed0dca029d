/*
 * Window inset listener that records the status bar top inset and the navigation bar bottom inset
 * in NewsGlobals. It makes the insetted view as tall as the status bar and colours it, pushes each
 * listed view down by that height through its top margin, and sizes and colours a footer to the
 * navigation bar height. The insets are returned unconsumed.
 */
package app.news.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class WindowInsetsApplier implements OnApplyWindowInsetsListener
{
    public final int color;
    public final int footerColor;
    public final View header;
    public final View footer;
    public final View[] views;

    public WindowInsetsApplier(View header, int color, View[] views, View footer, int footerColor)
    {
        this.header = header;
        this.color = color;
        this.views = views;
        this.footer = footer;
        this.footerColor = footerColor;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat platformInsets)
    {
        // top of the status bars and bottom of the navigation bars
        NewsGlobals.retryDelay = platformInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
        NewsGlobals.loadedCount = platformInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
        // header only serves as a null check; the view resized and coloured is v, the one this
        // listener is attached to. A 24 px status bar inset makes v 24 px tall.
        if (header != null)
        {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.height = NewsGlobals.retryDelay;
            v.setBackgroundColor(color);
            v.requestLayout();
        }
        for (View view : views)
        {
            if (view != null)
            {
                // views must be non-null, but null entries are skipped. Each entry's layout params
                // must be MarginLayoutParams, or the cast throws ClassCastException.
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                mlp.topMargin = NewsGlobals.retryDelay;
                view.setLayoutParams(mlp);
            }
        }
        if (footer != null)
        {
            ViewGroup.LayoutParams params = footer.getLayoutParams();
            params.height = NewsGlobals.loadedCount;
            // setLayoutParams reapplies the changed height and requests a new layout for the
            // footer.
            footer.setLayoutParams(params);
            footer.setBackgroundColor(footerColor);
        }
        // Returning the insets unchanged lets child views still receive them.
        return platformInsets;
    }
}
