/*
 * Handles a dialog button in two ways, chosen by kind. Kind 0 logs the member out through the
 * fragment of the MemberDataListener held by the holder. Any other kind starts a DeviceRecordTask
 * for the current device id, with an ActionRunner as its listener. Exceptions on that second path
 * are printed and swallowed.
 */
package app.content.ui;

import android.content.DialogInterface;
import android.os.AsyncTask;

import app.async.DeviceRecordTask;
import app.common.AdapterHolder;
import app.news.util.NewsGlobals;
import billing.ActionRunner;
import com.galmebex.tools.snslogin.member.WebMemberData;

/**
 * 對話框按鈕：0 為登出會員，其他則送出裝置紀錄請求
 * */
public final class LoginDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final AdapterHolder holder;

    public LoginDialogClickListener(AdapterHolder owner, int index) {
        this.kind = index;
        this.holder = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0: {
                // holder.memberListener must be a MemberDataListener, or this cast throws.
                NewsGlobals.logoutMember(((MemberDataListener) holder.memberListener).fragment);
                break;
            }
            default: {
                try {
                    String deviceId = NewsGlobals.deviceId;
                    // holder.memberData must be a WebMemberData; a failed cast is caught below.
                    WebMemberData memberData = (WebMemberData) holder.memberData;
                    memberData.getUm2();

                    DeviceRecordTask recordTask = new DeviceRecordTask(deviceId);
                    recordTask.listener = new ActionRunner(this, 14);
                    // The thread-pool executor lets this task run alongside other AsyncTasks
                    // instead of waiting on the default serial queue.
                    recordTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
