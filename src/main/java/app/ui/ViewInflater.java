package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * View helpers the list adapters share: inflating a row layout with the parent's inflater, and
 * setting a text size read from a dimension resource.
 */
public final class ViewInflater {

    private ViewInflater() {
    }

    /** Inflates layoutRes with the inflater of the parent's context. */
    public static View inflate(View parent, int layoutRes, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }

    /** Sets the text size to the dimension dimenRes, in the given TypedValue unit (0 = px). */
    public static void applyTextSize(Context context, int dimenRes, TextView textView, int unit) {
        textView.setTextSize(unit, context.getResources().getDimension(dimenRes));
    }
}
