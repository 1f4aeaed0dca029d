/*
 * Runs the action fixed when the listener was built, whichever button was pressed: action 0 logs
 * the member out, and any other value records the device on a background task.
 */
package com.galmebex.news.vip.content;

import android.content.DialogInterface;
import android.os.AsyncTask;

import app.core.MultiPurposeHandler;
import app.dispatch2.MultiDispatchAdapter;
import app.async.DeviceRecordTask;
import app.news.util.NewsGlobals;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final MultiPurposeHandler holder;

    public ConfirmDialogClickListener(MultiPurposeHandler holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                // For action 0, holder.target must be a MemberDataFinishListener, or the cast
                // throws.
                MemberDataFinishListener listener = (MemberDataFinishListener) holder.target;
                NewsGlobals.logoutMember(listener.activity);
                break;
            default:
                // Errors while building or starting the task are printed and swallowed.
                try {
                    DeviceRecordTask task = new DeviceRecordTask(NewsGlobals.deviceId);
                    // The task result is routed back through MultiDispatchAdapter with code 18.
                    task.listener = new MultiDispatchAdapter(this, 18);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
