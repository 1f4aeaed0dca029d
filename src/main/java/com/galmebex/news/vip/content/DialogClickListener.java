/*
 * Dialog button handler whose action depends on the index given at construction, not on the button
 * Android reports. Index 0 logs the member out through the host's activity. Any other index first
 * asks the purchase fragment in the iab layout, if there is one, to refresh its sales record. It
 * then starts a device-record request on the thread pool, and the result comes back through a
 * handler bound to this listener.
 */
package com.galmebex.news.vip.content;

import android.content.DialogInterface;
import android.os.AsyncTask;

import app.async.DeviceRecordTask;
import app.core.MultiPurposeHandler;
import app.core.UiDelegate;
import app.iab.IabFragment;
import app.news.util.NewsGlobals;
import com.galmebex.news.R;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final UiDelegate host;


    public DialogClickListener(UiDelegate host, int which) {
        this.which = which;
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Switches on the stored index, not the clicked-button argument, so every button this
        // listener is attached to does the same thing.
        switch (this.which) {
            case 0:
                ContentIabMemberListener listener = (ContentIabMemberListener) host.target;
                NewsGlobals.logoutMember(listener.activity);
                break;
            default:
                listener = (ContentIabMemberListener) host.target;
                try {
                    if (listener.activity.getSupportFragmentManager().findFragmentById(R.id.iab_layout) instanceof IabFragment) {
                        ((IabFragment) listener.activity.getSupportFragmentManager().findFragmentById(R.id.iab_layout)).fetchSalesRecord();
                    }
                    DeviceRecordTask getTask = new DeviceRecordTask(NewsGlobals.deviceId);
                    getTask.listener = new MultiPurposeHandler(this, 15);
                    getTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
