/*
 * Sends a ResendVerifyPhone request through CasApiTask with the member's cas_id, phone and
 * site_id. The listener hears when the task starts, then gets the reply parsed by toJson, or the
 * base task's errorMessage when toJson gave no object.
 */
package com.galmebex.tools.snslogin.task;

import android.content.Context;

import org.json.JSONObject;

/**
 * Sends the verification code to the member's new mobile number again.
 * The listener gets the reply as a JSON object, or why none came.
 */
public class ResendVerifyPhone extends CasApiTask {

    public interface OnMemberCheckListener {
        void onReceiveTaskStart();

        void onReceiveSuccess(JSONObject result);

        void onReceiveFailed(String errorMsg);
    }

    private OnMemberCheckListener listener;

    public ResendVerifyPhone(Context context, String cas_id, String phone, String site, boolean isOfficial) {
        // The context is not used; the three values go to the base task as name and value pairs,
        // in this order.
        super(isOfficial, "ResendVerifyPhone", "cas_id", cas_id, "phone", phone, "site_id", site);
    }

    public void setOnDataReceiveListener(OnMemberCheckListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onReceiveTaskStart();
        }
    }

    @Override
    protected void onPostExecute(String body) {
        JSONObject result = toJson(body);
        // With no listener the reply is dropped, though the body has already been parsed.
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
