// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: org.json helpers.
package ads_mobile_sdk;

import java.util.HashMap;
import java.util.Iterator;
import org.json.JSONException;
import org.json.JSONObject;

public final class v62 {
    private v62() {}

    /** Puts the value, ignoring a JSONException. */
    public static void a(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    /** The object's top-level entries as a map. */
    public static HashMap<String, Object> a(JSONObject json) {
        HashMap<String, Object> map = new HashMap<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String k = it.next();
            map.put(k, json.opt(k));
        }
        return map;
    }
}
