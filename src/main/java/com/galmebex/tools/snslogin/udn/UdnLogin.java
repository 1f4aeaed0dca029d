package com.galmebex.tools.snslogin.udn;

import android.content.Context;
import android.os.AsyncTask;

import com.galmebex.tools.snslogin.PublicVariable;
import com.galmebex.tools.snslogin.R;
import com.galmebex.tools.snslogin.member.MemberData;
import com.galmebex.tools.snslogin.member.MemberLoginTask;

import java.util.HashMap;

/**
 * Login with the site's own account (e-mail and password) through MemberLoginTask. The listener
 * must be set before startLogin.
 */
public class UdnLogin {
    private MemberLoginTask mLoginTask;
    private LoginListener mListener;

    public interface LoginListener {
        void onLoginSuccess(MemberData memberData);

        void onLoginFailed(String message);
    }

    public void setUdnLoginListener(LoginListener listener) {
        mListener = listener;
    }

    /**
     * A login still running makes this call do nothing. siteName is not sent: the login server
     * takes the account alone.
     */
    public void startLogin(final Context mContext, String email, String password, String last_app, String siteName,
                           String AWS_Cognito_ID) {
        if (mLoginTask != null && mLoginTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("account", email);
        params.put("password", password);
        mLoginTask = new MemberLoginTask(mContext, PublicVariable.login_type_udn, params, null, last_app, AWS_Cognito_ID);
        mLoginTask.setLoginListener(new MemberLoginTask.LoginListener() {
            @Override
            public void onLoginFailed(String failed) {
                mListener.onLoginFailed(failed != null ? failed
                        : mContext.getString(R.string.member_udn_login_dialog_result_failed));
            }

            @Override
            public void onLoginSuccess(MemberData memberData) {
                mListener.onLoginSuccess(memberData);
            }
        });
        mLoginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
