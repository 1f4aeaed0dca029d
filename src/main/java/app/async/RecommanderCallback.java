/*
 * Delivers a recommender reply: JSON tags on success, or a failure message.
 */
package app.async;

import org.json.JSONObject;

public interface RecommanderCallback {
    void onReceiveSuccess(JSONObject tags);
    void onReceiveFailed(String msg);
}
