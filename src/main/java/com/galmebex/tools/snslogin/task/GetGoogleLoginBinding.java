package com.galmebex.tools.snslogin.task;

import com.galmebex.tools.snslogin.PublicVariable;

import org.json.JSONObject;

/**
 * Binds the Google sign-in to the member cas_id (with its password where the site asks for one);
 * return_code "000" is bound and logged in.
 * The listener gets the reply as a JSON object, or why none came.
 */
public class GetGoogleLoginBinding extends CasApiTask {

    public interface OnMemberCheckListener {
        void onReceiveSuccess(JSONObject result);

        void onReceiveFailed(String errorMsg);
    }

    private OnMemberCheckListener listener;

    public GetGoogleLoginBinding(String token, String siteId, String password, String email, String cas_id, String siteName) {
        super(PublicVariable.isOfficial, "GetGoogleLoginBinding", "token", token, "site_id", siteId, "password", password, "email", email, "cas_id", cas_id, "site", siteName);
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
