package app.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.galmebex.tools.snslogin.PublicVariable;

/**
 * Run when the member login list returns: reads the login it stored (account, CAS id, email,
 * phone) and hands it to callback; isMemberLogin is true while an account is stored.
 */
public final class MemberSyncTask implements Runnable {
    public final Context context;
    public ResultCallback callback;

    public MemberSyncTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        SharedPreferences prefs = context.getSharedPreferences(PublicVariable.UDN_ACCOUNT_DATA, Context.MODE_PRIVATE);
        String account = prefs.getString(PublicVariable.CURRENT_ACCOUNT_KEY, null);
        String casId = prefs.getString(PublicVariable.sp_c03_cas_id, "");
        String email = prefs.getString(PublicVariable.MEMBER_EMAIL, "");
        String phone = prefs.getString(PublicVariable.MEMBER_PHONE, "");
        if (callback != null) {
            callback.onResult(account, casId, email, account != null, phone);
        }
    }
}
