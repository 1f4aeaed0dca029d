package com.galmebex.tools.snslogin.task;

import android.content.Context;

/**
 * Registers a new member by e-mail and password; the reply's data carries the new cas_id.
 * The listener gets the reply body as it came, or the HTTP status when none came (-1: no reply).
 */
public class CasRegisterByEmail extends CasApiTask {

    public interface setOnCasRegisterByEmailListener {
        void onReceiveSuccess(String result);

        void onReceiveFailed(int responseCode);
    }

    private setOnCasRegisterByEmailListener listener;

    public CasRegisterByEmail(Context context, boolean isOfficial, String email, String password, String siteId) {
        super(isOfficial, "CasRegisterByEmail", "email", email, "password", password, "site_id", siteId);
    }

    public void setOnCasRegisterByEmailListener(setOnCasRegisterByEmailListener listener) {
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
