/*
 * Posts cas_id and site_id to the CasResendVerifyEmail endpoint through CasApiTask and reports to
 * an optional listener. The listener gets a start call before the request, then the parsed JSON or
 * the error text once the body arrives.
 */
package com.galmebex.tools.snslogin.task;

import android.content.Context;

import org.json.JSONObject;

/**
 * Sends the member's verification mail again.
 * The listener gets the reply as a JSON object, or why none came.
 */
public class CasResendVerifyEmail extends CasApiTask {

    public interface OnCasResendVerifyEmailListener {
        void onReceiveTaskStart();

        void onReceiveSuccess(JSONObject result);

        void onReceiveFailed(String errorMsg);
    }

    private OnCasResendVerifyEmailListener listener;

    public CasResendVerifyEmail(Context context, String cas_id, boolean isOfficial, String siteId) {
        super(isOfficial, "CasResendVerifyEmail", "cas_id", cas_id, "site_id", siteId);
    }

    public void setOnCasResendVerifyEmailListener(OnCasResendVerifyEmailListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        // onPreExecute runs on the main thread before the request is sent, so a listener set after
        // execute() misses this call.
        if (listener != null) {
            listener.onReceiveTaskStart();
        }
    }

    @Override
    protected void onPostExecute(String body) {
        // Parsing comes before the listener check so errorMessage is up to date; a 503 reply
        // leaves "HTTP 503", and a body that isn't JSON gives "not a JSON object: ...".
        JSONObject result = toJson(body);
        if (listener == null) {
            return;
        }
        if (result != null) {
            listener.onReceiveSuccess(result);
        } else {
            listener.onReceiveFailed(errorMessage);
        }
    }
}
