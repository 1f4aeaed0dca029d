// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: JSON reading helpers and the OM SDK's WebView bridge (OMID_BRIDGE).
package ads_mobile_sdk;

import android.webkit.WebView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class JsonHelpers {
    private JsonHelpers() {}

    public static final Bridge OMID_BRIDGE = new Bridge();

    /** Calls a function of the OM SDK script in a WebView, through the measurement bridge. */
    public static final class Bridge {
        public void call(WebView webView, String method, Object... args) {
            bridge.WebViewBridge.INSTANCE.callMethod(webView, method, args);
        }
    }

    public static String opt(JsonObject json, String key, String def) {
        JsonElement e = json.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : def;
    }

    public static boolean opt(JsonObject json, String key, boolean def) {
        JsonElement e = json.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsBoolean() : def;
    }

    public static int opt(JsonObject json, String key, int def) {
        JsonElement e = json.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsInt() : def;
    }

    /** The array under key, or null. */
    public static JsonArray optArray(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
    }
}
