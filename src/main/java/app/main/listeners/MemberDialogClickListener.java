/*
 * Dialog button handler with a constructor-fixed index. One action logs out the member whose
 * activity is held by the DialogHolder's state, and the other starts a device record request for
 * NewsGlobals.deviceId.
 */
package app.main.listeners;

import android.content.DialogInterface;
import android.os.AsyncTask;

import app.transfer.DialogHolder;
import app.news.util.NewsGlobals;
import app.iab.TaskDispatcher;
import app.async.DeviceRecordTask;

/**
 * Dialog button listener; {@code index} 0 logs the member out, any other value starts the device record task.
 */
public final class MemberDialogClickListener implements DialogInterface.OnClickListener {

    public final int index;
    public final DialogHolder owner;

    public MemberDialogClickListener(DialogHolder owner, int index) {
        this.index = index;
        this.owner = owner;
    }


    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        switch (index) {
            case 0: {
                // The cast requires owner.state to be a MemberDataListener.
                NewsGlobals.logoutMember(((MemberDataListener) this.owner.state).activity);
                break;
            }
            default: {
                try {
                    DeviceRecordTask task = new DeviceRecordTask(NewsGlobals.deviceId);
                    task.listener = new TaskDispatcher( this,  28);
                    // Runs on the shared thread pool instead of AsyncTask's serial executor, so it
                    // does not queue behind other tasks. A TaskDispatcher built with this listener
                    // and 28 is set as its listener, and a failure to start the task is caught and
                    // printed.
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } catch (Exception err) {
                    err.printStackTrace();
                }
                break;
            }

        }
    }
}
