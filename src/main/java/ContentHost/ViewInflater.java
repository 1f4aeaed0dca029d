package ContentHost;

import android.os.Bundle;

/**
 * Builds a Bundle of string extras from keys and values given in turn, e.g.
 * bundleOf("siteName", name, "last_app", app).
 */
public final class ViewInflater {

    private ViewInflater() {
    }

    public static Bundle bundleOf(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return bundle;
    }
}
