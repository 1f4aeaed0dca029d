/*
 * Dialog button handler whose mode picks the action. Mode 0 logs the member out from the activity
 * held by the worker's MemberDataFetchListener. Any other mode records the device by running
 * DeviceRecordTask on the thread pool.
 */
package com.galmebex.news.vip.content;

import android.content.DialogInterface;
import android.os.AsyncTask;

import app.async.DeviceRecordTask;
import app.core.MultiPurposeHandler;
import app.dispatch3.GenericWorker;
import app.news.util.NewsGlobals;
import com.galmebex.tools.snslogin.member.WebMemberData;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {

    public final int mode;
    public final GenericWorker holder;

    public DialogClickListener2(GenericWorker holder, int mode) {

        this.mode   = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch (this.mode) {

            case 0:

                // holder.secondary must be a MemberDataFetchListener, and this cast sits outside
                // any try block.
                NewsGlobals.logoutMember(((MemberDataFetchListener) this.holder.secondary).activity);
                return;

            default:

                try {

                    ((WebMemberData) this.holder.primary).getUm2();

                    DeviceRecordTask deviceRecordTask = new DeviceRecordTask(NewsGlobals.deviceId);
                    // The task's result goes to a MultiPurposeHandler that holds this listener and
                    // code 17.
                    deviceRecordTask.listener = new MultiPurposeHandler(this, 17);

                    deviceRecordTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                } catch (Exception e) {

                    e.printStackTrace();
                }
        }
    }
}
