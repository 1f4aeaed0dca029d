package com.galmebex.tools.snslogin.task;

import android.content.Context;

/**
 * Asks the server to send a password reset mail to the account's address.
 * The listener gets the reply body as it came, or the HTTP status when none came (-1: no reply).
 */
public class ResetPasswordByEmail extends CasApiTask {

    public interface setOnResetPasswordByEmailListener {
        void onReceiveSuccess(String result);

        void onReceiveFailed(int responseCode);
    }

    private setOnResetPasswordByEmailListener listener;

    public ResetPasswordByEmail(Context context, boolean isOfficial, String account, String siteId) {
        super(isOfficial, "ResetPasswordByEmail", "email", account, "site_id", siteId);
    }

    public void setOnResetPasswordByEmailListener(setOnResetPasswordByEmailListener listener) {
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
