/*
 * Posts the phone number and site_id to the CasResendVerifyPhone endpoint through CasApiTask and
 * reports to an optional listener. The listener hears onReceiveTaskStart before the request goes
 * out, then the reply as a JSONObject or an error message.
 */
package com.galmebex.tools.snslogin.task;

import android.content.Context;

import org.json.JSONObject;

/**
 * Sends the activation code to the mobile number again.
 * The listener gets the reply as a JSON object, or why none came.
 */
public class CasResendVerifyPhone extends CasApiTask {

    public interface OnCasResendVerifyPhoneListener {
        void onReceiveTaskStart();

        void onReceiveSuccess(JSONObject result);

        void onReceiveFailed(String errorMsg);
    }

    private OnCasResendVerifyPhoneListener listener;

    public CasResendVerifyPhone(Context context, String account, boolean isOfficial, String siteId) {
        super(isOfficial, "CasResendVerifyPhone", "phone", account, "site_id", siteId);
    }

    public void setOnCasResendVerifyPhoneListener(OnCasResendVerifyPhoneListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        // Runs from onPreExecute on the main thread before doInBackground; a listener set only
        // after execute() never sees it.
        if (listener != null) {
            listener.onReceiveTaskStart();
        }
    }

    @Override
    protected void onPostExecute(String body) {
        // toJson gives null both for no body, where errorMessage already holds "HTTP 404" for a
        // 404 reply or the exception text, and for a body that isn't a JSON object, which it then
        // describes in errorMessage.
        JSONObject result = toJson(body);
        if (listener == null) {
            return;
        }
        // Any reply that parses counts as success here, whatever its fields say; reading them is
        // left to the listener.
        if (result != null) {
            listener.onReceiveSuccess(result);
        } else {
            listener.onReceiveFailed(errorMessage);
        }
    }
}
