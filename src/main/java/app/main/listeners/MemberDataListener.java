package app.main.listeners;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import app.async.AuthCallback;
import app.async.CheckAuthTask;
import app.news.util.NewsGlobals;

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
    public final SharedPreferences prefs;

    public MemberDataListener(MainActivity activity, SharedPreferences prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public void onFinished(WebMemberData memberData) {
        if (memberData == null) {
            return;
        }
        NewsGlobals.applyMemberData(memberData, activity);
        CheckAuthTask checkAuthTask = new CheckAuthTask(NewsGlobals.deviceId, NewsGlobals.memberUm2);
        checkAuthTask.callback = this;
        checkAuthTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onReceiveSuccess(JSONObject data) {
        try {
            String memberType = data.getString("memberType");
            prefs.edit().putString(activity.getString(R.string.sp_member_type), memberType).apply();
            NewsGlobals.memberType = memberType;
            if (data.getString("status").equals("fail")) {
                NewsGlobals.handleLoginFailure(activity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveFailed() {
    }
}
