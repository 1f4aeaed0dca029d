/*
 * Reacts to the confirm button of a dialog in one of two modes: mode 0 logs the member out, and
 * any other mode starts a DeviceRecordTask for the current device id on the thread pool.
 */
package com.galmebex.news.vip.content;

import android.content.DialogInterface;
import android.os.AsyncTask;

import app.core.UiDelegate;
import app.news.util.NewsGlobals;
import app.dispatch2.MultiDispatchAdapter;
import app.async.DeviceRecordTask;

public final class ConfirmDialogClickListener2 implements DialogInterface.OnClickListener {
    public final MultiDispatchAdapter callback;
    public final int mode;

    public ConfirmDialogClickListener2(MultiDispatchAdapter multiDispatchAdapter, int mode) {
        this.mode = mode;
        this.callback = multiDispatchAdapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                // Mode 0 expects callback.target to be a MemberDataFinishedListener; its activity
                // is the one logged out.
                NewsGlobals.logoutMember(((MemberDataFinishedListener) callback.target).activity);
                return;
            }
            default: {
                try {
                    DeviceRecordTask task = new DeviceRecordTask(NewsGlobals.deviceId);
                    task.listener = new UiDelegate(this, 22);
                    // THREAD_POOL_EXECUTOR lets the task run in parallel with other AsyncTasks; a
                    // failure while starting it is only printed.
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
