/*
 * Receives web member data and copies it into NewsGlobals for the activity. It then runs
 * CheckAuthTask on the thread pool with the device id and member Um2, and hands the results to a
 * GenericWorker that carries this listener and the data.
 */
package com.galmebex.news.vip.content;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import app.async.CheckAuthTask;
import app.dispatch3.GenericWorker;
import app.news.util.NewsGlobals;
import com.galmebex.tools.snslogin.member.GetWebMemberDataTask;
import com.galmebex.tools.snslogin.member.WebMemberData;

public final class MemberDataFetchListener implements GetWebMemberDataTask.OnGetMemberDataListener {

    public final VipContentActivity activity;
    public final SharedPreferences prefs;
    public final boolean recheck;

    public MemberDataFetchListener(VipContentActivity activity, SharedPreferences prefs, boolean recheck) {

        this.activity = activity;
        this.prefs    = prefs;
        this.recheck  = recheck;
    }

    @Override
    public final void onFinished(WebMemberData data) {

        // Null data ends here: nothing is applied and no auth check starts.
        if (null == data) {
            return;
        }

        NewsGlobals.applyMemberData(data, this.activity);

        // The globals are read after applyMemberData, so the task gets whatever that call left in
        // them.
        CheckAuthTask checkAuthTask = new CheckAuthTask(NewsGlobals.deviceId, NewsGlobals.memberUm2);
        checkAuthTask.callback = new GenericWorker(this,  28,  data, false);

        checkAuthTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
