// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the SDK's flags; no flag is ever set, so each lookup gives its default.
package ads_mobile_sdk;

import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;

public class qr0 implements FlagSource {
    /** Default device-memory threshold (MB) below which the fallback HTTP stack is used. */
    public static final int B = 1024;
    /** Default signal-source timeouts in milliseconds, by signal name (none set: the caller's fallback applies). */
    public static final JsonObject C = new JsonObject();

    private final Map<String, Object> values = new HashMap<>();

    @Override
    public Object a(String key, Object def, FlagValueKind kind) {
        Object v = values.get(key);
        return v != null ? v : def;
    }
}
