/*
 * Reads the member data stored for MainActivity and checks the member's rights with the server.
 * onFinished applies the stored data to NewsGlobals and starts a CheckAuthTask on the thread pool.
 * That task calls back into this same object, so onReceiveSuccess handles the server's answer. The
 * answer can update the stored member type, ask about the device limit in a dialog that cannot be
 * dismissed, or pass a failed status to NewsGlobals.handleLoginFailure.
 */
package app.main.listeners;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import app.async.AuthCallback;
import app.async.CheckAuthTask;
import app.news.util.NewsGlobals;
import app.transfer.DialogHolder;

import com.galmebex.news.MainActivity;
import com.galmebex.news.R;
import com.galmebex.tools.snslogin.member.GetWebMemberDataTask;
import com.galmebex.tools.snslogin.member.WebMemberData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stored member's data, read when MainActivity checks the login: it is applied to the app and
 * the member's rights are checked with the server; the member type it answers is kept, and a
 * refused login logs the member out.
 */
public final class MemberDataListener implements GetWebMemberDataTask.OnGetMemberDataListener, AuthCallback {
    public final MainActivity activity;
    /**
     * The member type from the answer is written here, under the sp_member_type key.
     */
    public final SharedPreferences prefs;

    public MemberDataListener(MainActivity activity, SharedPreferences prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public void onFinished(WebMemberData memberData) {
        // With no member data, nothing is applied and no check is started.
        if (memberData == null) {
            return;
        }
        NewsGlobals.applyMemberData(memberData, activity);
        // The task is built only after applyMemberData has run, so it reads the device id and
        // token after the member data is applied.
        CheckAuthTask checkAuthTask = new CheckAuthTask(NewsGlobals.deviceId, NewsGlobals.memberUm2);
        // The callback is set before the task runs, so the reply reaches onReceiveSuccess.
        checkAuthTask.callback = this;
        checkAuthTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onReceiveSuccess(JSONObject data) {
        try {
            // The member type is only overwritten when the answer carries one; otherwise the
            // earlier value stays.
            if (data.has("memberType")) {
                String memberType = data.getString("memberType");
                prefs.edit().putString(activity.getString(R.string.sp_member_type), memberType).apply();
                NewsGlobals.memberType = memberType;
            }
            // A missing "status" throws and is caught below, and a missing "exceed" counts as
            // false. An "ok" answer without exceed, or any other status, does nothing further.
            if (data.getString("status").equals("ok") && data.optBoolean("exceed")) {
                // Past the device limit: cancel logs out (0), continue records this device (1).
                DialogHolder holder = new DialogHolder(this);
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.member_udn_login_dialog_title)
                        .setMessage("\u60a8\u7684\u5e33\u865f\u5df2\u9054\u767b\u5165\u88dd\u7f6e\u6578\u91cf\u4e0a\u9650\uff0c\u8acb\u554f\u60a8\u8981\u300c\u7e7c\u7e8c\u767b\u5165\uff0c\u7cfb\u7d71\u5c07\u628a\u6700\u65e9\u767b\u5165\u7684\u88dd\u7f6e\u767b\u51fa\u300d\u6216\u662f\u53d6\u6d88\u767b\u5165")
                        .setNegativeButton("\u53d6\u6d88\u767b\u5165", new MemberDialogClickListener(holder, 0))
                        .setPositiveButton("\u7e7c\u7e8c\u767b\u5165", new MemberDialogClickListener(holder, 1))
                        .setCancelable(false)
                        .show();
            } else if (data.getString("status").equals("fail")) {
                NewsGlobals.handleLoginFailure(activity);
            }
        } catch (JSONException e) {
            // On a JSON error, a member type already saved stays, and the remaining steps are
            // skipped.
            e.printStackTrace();
        }
    }

    /**
     * A failed check leaves the applied member data in place.
     */
    @Override
    public void onReceiveFailed() {
    }
}
