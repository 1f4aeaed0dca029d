package com.galmebex.tools.snslogin.task;

import android.content.Context;

import org.json.JSONObject;

/**
 * Sends the verification mail of an account again; statusCode "000" means it went out.
 * The listener gets the reply as a JSON object, or why none came.
 */
public class ResendVerifyEmail extends CasApiTask {

    public interface OnMemberCheckListener {
        void onReceiveTaskStart();

        void onReceiveSuccess(JSONObject result);

        void onReceiveFailed(String errorMsg);
    }

    private OnMemberCheckListener listener;

    public ResendVerifyEmail(Context context, String account, String site, boolean isOfficial) {
        super(isOfficial, "ResendVerifyEmail", "account", account, "site_id", site);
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
