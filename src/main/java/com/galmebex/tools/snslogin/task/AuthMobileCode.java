package com.galmebex.tools.snslogin.task;

import android.content.Context;

import org.json.JSONObject;

/**
 * Checks the code sent to the member's mobile number; statusCode "000" means it matched.
 * The listener gets the reply as a JSON object, or why none came.
 */
public class AuthMobileCode extends CasApiTask {

    public interface OnMemberCheckListener {
        void onReceiveTaskStart();

        void onReceiveSuccess(JSONObject result);

        void onReceiveFailed(String errorMsg);
    }

    private OnMemberCheckListener listener;

    public AuthMobileCode(Context context, String cas_id, String authcode, String site, boolean isOfficial) {
        super(isOfficial, "AuthMobileCode", "cas_id", cas_id, "code", authcode, "site_id", site);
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
