// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). No recommendation service exists here, so units load nothing;
// here: the SDK configuration; with no
package com.cyratra.android.global_components.configuration;

// server it holds only the values set locally, and it is ready at once.
import com.cyratra.android.global_components.TBLOnReadyListener;
import java.util.HashMap;
import java.util.Map;

public class TBLConfigManager {
    private final Map<String, Object> values = new HashMap<>();

    public boolean getConfigValue(String key, boolean def) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : def;
    }

    public String getConfigValue(String key, String def) {
        Object v = values.get(key);
        return v != null ? String.valueOf(v) : def;
    }

    /** An int value, which may be stored as a double; def when absent. */
    public int getConfigIntValueWithDoubleFallback(String key, int def) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).intValue() : def;
    }

    public void set(String key, Object value) { values.put(key, value); }

    /** The configuration is local and so already ready: the listener hears it at once. */
    public void subscribeToConfigurationChanges(TBLOnReadyListener listener) { listener.onReady(); }

    public void unsubscribeFromConfigurationChanges(TBLOnReadyListener listener) {}
}
