package com.galmebex.tools.snslogin.task;

import android.content.Context;

/**
 * Turns on the site's member service for cas_id; the reply's status says whether it is on.
 * The listener gets the reply body as it came, or the HTTP status when none came (-1: no reply).
 */
public class ActivateService extends CasApiTask {

    public interface setOnActivateServiceListener {
        void onReceiveSuccess(String result);

        void onReceiveFailed(int responseCode);
    }

    private setOnActivateServiceListener listener;

    public ActivateService(Context context, boolean isOfficial, String cas_id, String siteId, String service) {
        super(isOfficial, "ActivateService", "cas_id", cas_id, "site_id", siteId, "service", service);
    }

    public void setOnActivateServiceListener(setOnActivateServiceListener listener) {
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
