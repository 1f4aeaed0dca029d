/*
 * Receives the loaded channel array on success, or a failure notice otherwise.
 */
package app.feed;

import org.json.JSONArray;

public interface CategoryCallback {
    void onSuccess(JSONArray jsonArray);

    void onReceiveFailed();
}
