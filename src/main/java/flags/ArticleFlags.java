package flags;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Small view and article helpers shared by the app's screens.
 */
public final class ArticleFlags {

    private ArticleFlags() {
    }

    /**
     * Sets the text size of view to the dimension dimenRes of fragment's resources, in the given
     * TypedValue unit (0: pixels, as getDimension gives them).
     */
    public static void setTextSize(Fragment fragment, int dimenRes, TextView view, int unit) {
        view.setTextSize(unit, fragment.getResources().getDimension(dimenRes));
    }
}
