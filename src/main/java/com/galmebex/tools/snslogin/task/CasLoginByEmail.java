package com.galmebex.tools.snslogin.task;

import android.content.Context;

/**
 * Logs a member in by e-mail and password; the reply's data carries setCookie (um2 ...).
 * The listener gets the reply body as it came, or the HTTP status when none came (-1: no reply).
 */
public class CasLoginByEmail extends CasApiTask {

    public interface setOnCasLoginByEmailListener {
        void onReceiveSuccess(String result);

        void onReceiveFailed(int responseCode);
    }

    private setOnCasLoginByEmailListener listener;

    public CasLoginByEmail(Context context, boolean isOfficial, String account, String password, String siteId) {
        super(isOfficial, "CasLoginByEmail", "email", account, "password", password, "site_id", siteId);
    }

    public void setOnCasLoginByEmailListener(setOnCasLoginByEmailListener listener) {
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
