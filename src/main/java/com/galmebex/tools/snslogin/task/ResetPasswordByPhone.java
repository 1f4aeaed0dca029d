package com.galmebex.tools.snslogin.task;

import android.content.Context;

/**
 * Asks the server to send a password reset code to the account's mobile number.
 * The listener gets the reply body as it came, or the HTTP status when none came (-1: no reply).
 */
public class ResetPasswordByPhone extends CasApiTask {

    public interface setOnResetPasswordByPhoneListener {
        void onReceiveSuccess(String result);

        void onReceiveFailed(int responseCode);
    }

    private setOnResetPasswordByPhoneListener listener;

    public ResetPasswordByPhone(Context context, boolean isOfficial, String account, String siteId) {
        super(isOfficial, "ResetPasswordByPhone", "phone", account, "site_id", siteId);
    }

    public void setOnResetPasswordByPhoneListener(setOnResetPasswordByPhoneListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(String result) {
        if (listener == null) {
            return;
        }
        if (result != null) {
            listener.onReceiveSuccess(result);
        } else {
            listener.onReceiveFailed(responseCode);
        }
    }
}
