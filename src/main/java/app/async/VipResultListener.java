/*
 * Two-outcome callback that VipAchievementTask uses to report success or failure.
 */
package app.async;

import org.json.JSONObject;

public interface VipResultListener {
    void onReceiveSuccess(JSONObject result);
    void onReceiveFailed();
}
