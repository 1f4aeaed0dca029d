package app.async;

import org.json.JSONObject;

/**
 * Reports an auth check: the parsed JSON reply, or a failure with no data.
 */
public interface AuthCallback {
    void onReceiveSuccess(JSONObject data);
    void onReceiveFailed();
}
