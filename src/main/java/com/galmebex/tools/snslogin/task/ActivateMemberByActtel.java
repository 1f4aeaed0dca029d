package com.galmebex.tools.snslogin.task;

import android.content.Context;

/**
 * Activates a member registered by mobile number with the one-time code sent to that number.
 * The listener gets the reply body as it came, or the HTTP status when none came (-1: no reply).
 */
public class ActivateMemberByActtel extends CasApiTask {

    public interface setOnActivateMemberByActtelListener {
        void onReceiveSuccess(String result);

        void onReceiveFailed(int responseCode);
    }

    private setOnActivateMemberByActtelListener listener;

    public ActivateMemberByActtel(Context context, boolean isOfficial, String cas_id, String name, String otp, String siteId) {
        super(isOfficial, "ActivateMemberByActtel", "cas_id", cas_id, "name", name, "otp", otp, "site_id", siteId);
    }

    public void setOnActivateMemberByActtelListener(setOnActivateMemberByActtelListener listener) {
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
