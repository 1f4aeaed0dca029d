/*
 * After a successful web login, pushes member cookies to the paywall page, then loads the current
 * web account's member data from the local database in the background and hands it to
 * MemberDataFinishListener.
 */
package com.galmebex.news.vip.content;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import app.news.util.NewsGlobals;
import com.galmebex.news.R;
import com.galmebex.tools.snslogin.member.GetWebMemberDataTask;
import com.galmebex.tools.snslogin.member.WebMemberData;
import com.galmebex.tools.snslogin.page.Fragment_WebMember;
import com.galmebex.tools.snslogin.sqlite.WebMemberDBHelper;

public final class VipBrowserLoginListener implements Fragment_WebMember.LoginStatusListener {
    public final VipBrowserLoginActivity activity;

    public VipBrowserLoginListener(VipBrowserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoginFailed(String message) {
    }

    @Override
    public final void onLoginSuccess(WebMemberData member) {
        // Cookies are set before the account lookup, so they apply even when no account serial is
        // stored.
        NewsGlobals.setWebCookies("https://vip.galmebex.com/newmedia/2021/paywall/", NewsGlobals.memberCookies);

        VipBrowserLoginActivity activity = this.activity;
        SharedPreferences prefs = activity.getSharedPreferences(
                activity.getString(R.string.sp_account_data), Context.MODE_PRIVATE);
        // The serial of the current web account is read from the private account preferences; null
        // means no account is selected.
        String serialNo = prefs.getString(activity.getString(R.string.sp_currentWebAccount), null);

        // Without a serial, no member data task runs and the login ends with the cookies alone.
        if (serialNo != null) {
            WebMemberDBHelper memberDb = new WebMemberDBHelper(activity);
            GetWebMemberDataTask task = new GetWebMemberDataTask(memberDb, serialNo);
            // The listener gets the same activity and preferences, so it can work on the same
            // account data.
            task.setOnGetMemberDataListener(new MemberDataFinishListener(activity, prefs));
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
