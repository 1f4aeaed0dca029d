/*
 * Turns a Facebook SDK login into a member-server login. startLogin registers a callback and opens
 * the Facebook dialog. On success the access token goes to a new MemberLoginTask, whose result
 * reaches the listener. Cancel and SDK errors go straight to onLoginFailed.
 */
package com.galmebex.tools.snslogin.facebook;

import android.app.Activity;
import android.os.AsyncTask;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.galmebex.tools.snslogin.PublicVariable;
import com.galmebex.tools.snslogin.R;
import com.galmebex.tools.snslogin.member.MemberData;
import com.galmebex.tools.snslogin.member.MemberLoginTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Facebook login through the Facebook SDK; its access token then logs in to the member server
 * through MemberLoginTask. The listener and permissions must be set before startLogin, and the
 * host must pass its activity results to the CallbackManager.
 */
public class FBLogin {
    private LoginListener mListener;
    private List<String> permissions = new ArrayList<>();
    /**
     * The member login most recently started; kept only so that a second Facebook success can be
     * dropped while this login is still running.
     */
    private MemberLoginTask mLoginTask;

    public interface LoginListener {
        void onLoginFailed(String message);

        void onLoginSuccess(MemberData memberData);
    }

    public void setFBLoginListener(LoginListener listener) {
        mListener = listener;
    }

    public void setPermissionsList(List<String> permissions) {
        this.permissions = permissions;
    }

    public void startLogin(final Activity activity, CallbackManager callbackManager, final String last_app,
                           final String AWS_Cognito_ID) {
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // A PENDING or FINISHED task does not block a new login; only a RUNNING one does,
                // and then this success is dropped without any listener call.
                if (mLoginTask != null && mLoginTask.getStatus() == AsyncTask.Status.RUNNING) {
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("access_token", loginResult.getAccessToken().getToken());
                mLoginTask = new MemberLoginTask(activity, PublicVariable.login_type_facebook, params, null, last_app,
                        AWS_Cognito_ID);
                mLoginTask.setLoginListener(new MemberLoginTask.LoginListener() {
                    @Override
                    public void onLoginFailed(String failed) {
                        // A null failure text is replaced by the generic localized failure string,
                        // so the listener never receives null here.
                        mListener.onLoginFailed(failed != null ? failed
                                : activity.getString(R.string.member_udn_login_dialog_result_failed));
                    }

                    @Override
                    public void onLoginSuccess(MemberData memberData) {
                        mListener.onLoginSuccess(memberData);
                    }
                });
                // The thread-pool executor lets this task run alongside other AsyncTasks instead
                // of queuing behind them on the default serial executor.
                mLoginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onCancel() {
                // A cancel is reported through onLoginFailed with the FB_CANCEL marker, so
                // listeners tell a cancel from an error by comparing the message.
                mListener.onLoginFailed(PublicVariable.FB_CANCEL);
            }

            @Override
            public void onError(FacebookException error) {
                mListener.onLoginFailed(error.getMessage());
            }
        });
        loginManager.logInWithReadPermissions(activity, permissions);
    }
}
