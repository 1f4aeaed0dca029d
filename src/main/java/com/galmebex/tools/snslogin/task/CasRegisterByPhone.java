package com.galmebex.tools.snslogin.task;

import android.content.Context;

/**
 * Registers a new member by mobile number and password; the reply's data carries the new cas_id.
 * The listener gets the reply body as it came, or the HTTP status when none came (-1: no reply).
 */
public class CasRegisterByPhone extends CasApiTask {

    public interface setOnCasRegisterByPhoneListener {
        void onReceiveSuccess(String result);

        void onReceiveFailed(int responseCode);
    }

    private setOnCasRegisterByPhoneListener listener;

    public CasRegisterByPhone(Context context, boolean isOfficial, String phone, String password, String siteId) {
        super(isOfficial, "CasRegisterByPhone", "phone", phone, "password", password, "site_id", siteId);
    }

    public void setOnCasRegisterByPhoneListener(setOnCasRegisterByPhoneListener listener) {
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
