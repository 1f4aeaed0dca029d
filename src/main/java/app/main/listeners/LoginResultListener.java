/*
 * After the start-up login check, forgets the current web account only when the error code equals
 * the login-status timeout code; the Boolean result is not consulted.
 */
package app.main.listeners;

import android.content.SharedPreferences;

import com.galmebex.news.MainActivity;
import com.galmebex.news.R;
import com.galmebex.tools.snslogin.PublicVariable;
import com.galmebex.tools.snslogin.member.StartAppTask;

/**
 * Clears the stored web account when the login status has timed out.
 */
public final class LoginResultListener implements StartAppTask.ResultListener {

    public final MainActivity activity;

    public LoginResultListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(Boolean result, String errorcode) {
        if (errorcode != null && errorcode.equals(PublicVariable.udn_login_status_timeout_code)) {
            final SharedPreferences accntSp = activity.getSharedPreferences(activity.getString(R.string.sp_account_data), 0);
            // Putting null through the preferences editor removes the key, so later reads find no
            // stored account.
            accntSp.edit().putString(activity.getString(R.string.sp_currentWebAccount), null).apply();
        }
    }
}
