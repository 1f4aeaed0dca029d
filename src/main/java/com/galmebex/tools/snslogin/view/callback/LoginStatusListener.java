package com.galmebex.tools.snslogin.view.callback;

/**
 * What the member list page reports to its activity: which login started (from: 801 site login,
 * 802 Facebook, 803 Google, 804 LINE), the Facebook or LINE token to check with the server, and
 * the result of a login.
 */
public interface LoginStatusListener {
    void from(int type);

    void onLoginFBSuccess(String token);

    void onLoginLineSuccess(String idToken);

    void onLoginSuccess(String json);

    void onLoginFailed(String error);
}
