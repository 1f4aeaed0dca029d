package com.galmebex.tools.snslogin;

/**
 * What Fragment_Member tells its host: the login succeeded or failed, and whether the user
 * confirmed the result dialog of a successful login.
 */
public interface LoginListener {
    void Login_Success();

    void Login_Failed();

    void Login_Confirm_Click(boolean isSuccess);
}
