// Stand-in for an internal class of the Open Measurement SDK bundled with an ad SDK (package renamed json;
// served by no registry); here: org.json put that ignores a JSONException (used by app.adsession.AdSession).
package json;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {}

    public static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
