package ContentHost;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small view helpers: inflate a row layout, and build a Bundle of string extras from keys and
 * values given in turn, e.g. bundleOf("siteName", name, "last_app", app).
 */
public final class ViewInflater {

    private ViewInflater() {
    }

    /** Inflates a row layout with the parent's inflater (the list adapters' helper, app.ui.ViewInflater). */
    public static View inflate(View parent, int layoutRes, ViewGroup root, boolean attachToRoot) {
        return app.ui.ViewInflater.inflate(parent, layoutRes, root, attachToRoot);
    }

    public static Bundle bundleOf(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return bundle;
    }
}
