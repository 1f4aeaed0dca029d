/*
 * Runs Google sign-in and passes the signed-in account to a MemberLoginTask, reporting the outcome
 * through LoginListener. startLogin builds a GoogleApiClient tied to the calling FragmentActivity
 * and launches the sign-in intent with request code RC_SIGN_IN. The activity's result handler must
 * then pass the returned Intent to getSignResult, which either reports failure or starts the
 * member login task on the thread pool. That task's callback forwards success or failure to the
 * listener. setLoginListener must be called before any of these, since every path calls mListener
 * without a null check.
 */
package com.galmebex.tools.snslogin.google;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.galmebex.tools.snslogin.PublicVariable;
import com.galmebex.tools.snslogin.R;
import com.galmebex.tools.snslogin.member.MemberData;
import com.galmebex.tools.snslogin.member.MemberLoginTask;

import java.util.HashMap;

public class GPlusLogin implements GoogleApiClient.OnConnectionFailedListener{
    /**
     * The client is kept across calls so that startLogin can reuse a connected client and signOut
     * can release it.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * This holds the last member login started, so a second one is not started while it is still
     * RUNNING.
     */
    private MemberLoginTask mLoginTask;
    private LoginListener mListener;

    public interface LoginListener {
        void onLoginSuccess(MemberData data);
        void onLoginFailed(String error);
        void onLogout(String error);
    }

    public void setLoginListener(LoginListener listener) {
        mListener = listener;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // The auto-managed client calls this when it cannot connect, and the connection error
        // message is reported as a login failure.
        mListener.onLoginFailed(connectionResult.getErrorMessage());
    }

    public void startLogin(final Context mContext, FragmentActivity requestContext) {
        // Requests the account ID, profile, email and PLUS_LOGIN scope, plus an ID token for the
        // client ID held in PublicVariable.requestIdToken.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestId()
                .requestProfile()
                .requestEmail()
                .requestScopes(new Scope(Scopes.PLUS_LOGIN))
                .requestIdToken(PublicVariable.requestIdToken)
                .build();

        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            requestContext.startActivityForResult(signInIntent, PublicVariable.RC_SIGN_IN);
        } else {
            // A client that exists but is not connected is detached from the activity and
            // disconnected before a new one is built. This is needed because enableAutoManage
            // refuses a second auto-managed client with the same ID on one activity.
            if (mGoogleApiClient != null) {
                mGoogleApiClient.stopAutoManage(requestContext);
                mGoogleApiClient.disconnect();
            }
            mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                    .enableAutoManage(requestContext, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            requestContext.startActivityForResult(signInIntent, PublicVariable.RC_SIGN_IN);
        }
    }

    public void getSignResult(final Context mContext, Intent data, String mSuitld, String mCategoryIdUUID) {
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        if (result.isSuccess()){
            // If a login task is still running, this successful result is dropped and the listener
            // is not called.
            if (mLoginTask == null || !mLoginTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                GoogleSignInAccount acct = result.getSignInAccount();
                try {
                    if (acct != null && acct.getAccount() != null) {
                        HashMap<String, String> addHeader = new HashMap<String, String>();
                        // The task receives the Android Account from the sign-in result, an empty
                        // header map, and the caller's mSuitld and mCategoryIdUUID values.
                        mLoginTask = (MemberLoginTask) new MemberLoginTask(mContext, PublicVariable.login_type_google, addHeader, acct.getAccount(), mSuitld, mCategoryIdUUID)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        mLoginTask.setLoginListener(new MemberLoginTask.LoginListener() {

                            @Override
                            public void onLoginFailed(String failed) {
                                // A null failure message is replaced with the localized generic
                                // failure string.
                                if (failed != null)
                                    mListener.onLoginFailed(failed);
                                else
                                    mListener.onLoginFailed(mContext.getResources().getString(R.string.member_udn_login_dialog_result_failed));
                            }

                            @Override
                            public void onLoginSuccess(MemberData member_data) {
                                // A null member is dropped, so the listener hears neither success
                                // nor failure.
                                if (member_data != null)
                                    mListener.onLoginSuccess(member_data);
                            }
                        });

                    } else {
                        mListener.onLoginFailed("mAccount is null");
                    }
                } catch (Exception e) {
                    // An exception while starting the task is only printed, and the listener is
                    // not told.
                    e.printStackTrace();
                }
            }
        } else {
            // Any unsuccessful sign-in, including one the user cancelled, is reported with the
            // generic failure string.
            mListener.onLoginFailed(mContext.getResources().getString(R.string.member_udn_login_dialog_result_failed));
        }
    }

    public void signOut(Context context) {
        // Only a connected client is released. The context must be a FragmentActivity, as the cast
        // requires.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.stopAutoManage((FragmentActivity) context);
            mGoogleApiClient.disconnect();
        }
    }
}
