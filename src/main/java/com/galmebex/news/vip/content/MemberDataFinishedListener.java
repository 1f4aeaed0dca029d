/*
 * Receives the result of fetching web member data. A non-null result is stored through
 * NewsGlobals.applyMemberData, and then an authorization check is started; a null result is
 * ignored.
 */
package com.galmebex.news.vip.content;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import app.news.util.NewsGlobals;
import app.dispatch2.MultiDispatchAdapter;
import app.async.CheckAuthTask;

import com.galmebex.tools.snslogin.member.GetWebMemberDataTask;
import com.galmebex.tools.snslogin.member.WebMemberData;

public final class MemberDataFinishedListener implements GetWebMemberDataTask.OnGetMemberDataListener {

    public final VipInAppBrowserActivity activity;
    public final SharedPreferences preferences;

    public MemberDataFinishedListener(VipInAppBrowserActivity vipInAppActivity, SharedPreferences sharedPreferences) {
        this.activity = vipInAppActivity;
        this.preferences = sharedPreferences;
    }


    @Override
    public final void onFinished(WebMemberData webMemberData) {
        if (webMemberData != null) {
            NewsGlobals.applyMemberData(webMemberData, this.activity);
            // Built after applyMemberData, so the task reads the device id and memberUm2 as they
            // stand after that call; its callback is a MultiDispatchAdapter wrapping this listener
            // with mode 20.
            CheckAuthTask checkAuthTask = new CheckAuthTask(NewsGlobals.deviceId, NewsGlobals.memberUm2);
            checkAuthTask.callback = new MultiDispatchAdapter(this, 20);
            checkAuthTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }
}
