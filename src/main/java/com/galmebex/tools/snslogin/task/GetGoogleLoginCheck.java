package com.galmebex.tools.snslogin.task;

import com.galmebex.tools.snslogin.PublicVariable;

import org.json.JSONObject;

/**
 * Asks whether the Google sign-in token belongs to a member: return_code "000" logs in, "001" lists the
 * members (member_list) that the account may be bound to.
 * The listener gets the reply as a JSON object, or why none came.
 */
public class GetGoogleLoginCheck extends CasApiTask {

    public interface OnMemberCheckListener {
        void onReceiveSuccess(JSONObject result);

        void onReceiveFailed(String errorMsg);
    }

    private OnMemberCheckListener listener;

    public GetGoogleLoginCheck(String token, String siteId, String siteName) {
        super(PublicVariable.isOfficial, "GetGoogleLoginCheck", "token", token, "site_id", siteId, "site", siteName);
    }

    public void setOnDataReceiveListener(OnMemberCheckListener listener) {
        this.listener = listener;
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
