/*
 * Reacts to fetched web member data by starting a CheckAuthTask for this device and the member's
 * getUm2() value. The task runs on AsyncTask's shared thread pool, with an ActionRunner bound to
 * the manager as its callback. Null data starts nothing.
 */
package app.account;

import android.os.AsyncTask;

import app.async.CheckAuthTask;
import app.news.util.NewsGlobals;
import billing.ActionRunner;

import com.galmebex.tools.snslogin.member.GetWebMemberDataTask;
import com.galmebex.tools.snslogin.member.WebMemberData;

public final class MemberDataHandler implements GetWebMemberDataTask.OnGetMemberDataListener {
    public final MemberStatusManager manager;

    public MemberDataHandler(MemberStatusManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onFinished(WebMemberData ngMemberData) {
        if (ngMemberData != null) {
            CheckAuthTask task = new CheckAuthTask(NewsGlobals.deviceId, ngMemberData.getUm2());
            // Assigned before the task starts, so the callback is already in place when the task
            // runs.
            task.callback = new ActionRunner(manager, 15);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }
}
