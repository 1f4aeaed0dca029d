package com.galmebex.tools.snslogin.retrofit.callback;

/**
 * The result of a member API load: its reply as JSON, or the error message.
 */
public interface MemberJsonResponseListener {
    void onLoginSuccess(String json);

    void onLoginFailed(String error);
}
