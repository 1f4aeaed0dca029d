/*
 * Receives web member data and, when it is present, applies it through NewsGlobals and then starts
 * a CheckAuthTask with the device id and member Um2 value. The task's callback is an AdapterHolder
 * that carries this listener and the data. Null data is ignored.
 */
package app.content.ui;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import app.async.CheckAuthTask;
import app.common.AdapterHolder;
import app.news.util.NewsGlobals;
import com.galmebex.news.content_v2.ContentFragment;
import com.galmebex.tools.snslogin.member.GetWebMemberDataTask;
import com.galmebex.tools.snslogin.member.WebMemberData;

/**
 * WebMember會員資料監聽
 * */
public final class MemberDataListener implements GetWebMemberDataTask.OnGetMemberDataListener {
    public final ContentFragment fragment;
    public final SharedPreferences prefs;

    public MemberDataListener(ContentFragment fragment, SharedPreferences prefs) {
        this.fragment = fragment;
        this.prefs = prefs;
    }

    @Override
    public final void onFinished(WebMemberData memberData) {
        if (memberData != null) {
            // Applied before the task is built, since the task constructor takes
            // NewsGlobals.deviceId and memberUm2 as they stand at that point.
            NewsGlobals.applyMemberData(memberData, this.fragment);

            CheckAuthTask checkAuthTask = new CheckAuthTask(NewsGlobals.deviceId, NewsGlobals.memberUm2);
            AdapterHolder holder = new AdapterHolder(this, 10, memberData, false);
            checkAuthTask.callback = holder;
            // The thread-pool executor runs the check alongside other AsyncTasks.
            checkAuthTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }
}
