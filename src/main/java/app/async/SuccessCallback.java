/*
 * Receives the JSON object from a successful request made by VipShareCheckTask.
 */
package app.async;

import org.json.JSONObject;

public interface SuccessCallback {
    void onReceiveSuccess(JSONObject result);
}
