/*
 * Handles member data loaded for ContentIabActivity: non-null data marks the activity logged in,
 * copies the data into globals, then starts an auth check on a background thread.
 */
package com.galmebex.news.vip.content;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.galmebex.tools.snslogin.member.GetWebMemberDataTask;
import com.galmebex.tools.snslogin.member.WebMemberData;
import app.async.CheckAuthTask;
import app.core.UiDelegate;
import app.news.util.NewsGlobals;

public final class ContentIabMemberListener implements GetWebMemberDataTask.OnGetMemberDataListener {
    public final ContentIabActivity activity;
    public final SharedPreferences prefs;

    public ContentIabMemberListener(ContentIabActivity activity, SharedPreferences prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public final void onFinished(WebMemberData data) {
        // Null data leaves isLogin and the globals untouched, and no auth check runs.
        if (data != null) {
            activity.isLogin = true;
            NewsGlobals.applyMemberData(data, activity);

            // The task reads deviceId and memberUm2 only after applyMemberData has run; its result
            // returns through UiDelegate with code 20.
            CheckAuthTask task = new CheckAuthTask(NewsGlobals.deviceId, NewsGlobals.memberUm2);
            task.callback = new UiDelegate(this, 20);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
