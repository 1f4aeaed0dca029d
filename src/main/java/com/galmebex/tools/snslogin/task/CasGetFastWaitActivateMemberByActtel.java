package com.galmebex.tools.snslogin.task;

import android.content.Context;

/**
 * Looks up the member that registered this mobile number and still waits for activation; the
 * reply's data carries its cas_id.
 * The listener gets the reply body as it came, or the HTTP status when none came (-1: no reply).
 */
public class CasGetFastWaitActivateMemberByActtel extends CasApiTask {

    public interface setOnCasGetFastWaitActivateMemberByActtelListener {
        void onReceiveSuccess(String result);

        void onReceiveFailed(int responseCode);
    }

    private setOnCasGetFastWaitActivateMemberByActtelListener listener;

    public CasGetFastWaitActivateMemberByActtel(Context context, boolean isOfficial, String account) {
        super(isOfficial, "CasGetFastWaitActivateMemberByActtel", "phone", account);
    }

    public void setOnCasGetFastWaitActivateMemberByActtelListener(setOnCasGetFastWaitActivateMemberByActtelListener listener) {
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
