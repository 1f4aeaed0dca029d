/*
 * Applies web member data for the VIP browser login screen. When data arrives, it is written to
 * the global member state, and then an auth check runs on the thread pool using
 * NewsGlobals.deviceId and NewsGlobals.memberUm2. When the data is null, nothing is applied and no
 * check starts.
 */
package com.galmebex.news.vip.content;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import app.async.CheckAuthTask;
import app.core.MultiPurposeHandler;
import app.news.util.NewsGlobals;

import com.galmebex.tools.snslogin.member.GetWebMemberDataTask;
import com.galmebex.tools.snslogin.member.WebMemberData;

public final class MemberDataFinishListener
        implements GetWebMemberDataTask.OnGetMemberDataListener {
    public final VipBrowserLoginActivity activity;
    public final SharedPreferences preferences;

    public MemberDataFinishListener(VipBrowserLoginActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onFinished(WebMemberData webMemberData) {
        if (webMemberData != null) {
            NewsGlobals.applyMemberData(webMemberData, this.activity);
            // The task is built after applyMemberData has run, so it reads the NewsGlobals values
            // as they stand after that call.
            CheckAuthTask checkAuthTask = new CheckAuthTask(
                    NewsGlobals.deviceId, NewsGlobals.memberUm2);
            // The auth result is delivered to a MultiPurposeHandler created with code 16 that
            // holds this listener.
            checkAuthTask.callback = new MultiPurposeHandler(this, 16);
            checkAuthTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
