package app.common;

import android.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import app.async.AuthCallback;
import app.content.ui.LoginDialogClickListener;
import app.content.ui.MemberDataListener;
import app.news.util.HamiMemberManager;
import app.news.util.NewsGlobals;

import com.galmebex.news.R;
import com.galmebex.news.content_v2.ContentFragment;

/**
 * Holds the objects of one small job; kind picks the job.
 * Kind 10: the auth check after the article page loaded the stored web member (memberListener is
 * that page's MemberDataListener, memberData the WebMemberData). The reply's member type is
 * stored; an account past its device limit is asked whether to go on (LoginDialogClickListener 0
 * logs out, 1 records this device), and a failed login logs the member out.
 */
public final class AdapterHolder implements AuthCallback {
    public final Object memberListener;
    public final int kind;
    public final Object memberData;

    public AdapterHolder(Object memberListener, int kind, Object memberData, boolean flag) {
        this.memberListener = memberListener;
        this.kind = kind;
        this.memberData = memberData;
    }

    @Override
    public void onReceiveSuccess(JSONObject data) {
        switch (kind) {
            case 10: {
                MemberDataListener listener = (MemberDataListener) memberListener;
                ContentFragment fragment = listener.fragment;
                try {
                    if (data.has("memberType")) {
                        String memberType = data.getString("memberType");
                        listener.prefs.edit().putString(fragment.getString(R.string.sp_member_type), memberType).apply();
                        NewsGlobals.memberType = memberType;
                    }
                    if (data.getString("status").equals("ok") && data.optBoolean("exceed")) {
                        new AlertDialog.Builder(fragment)
                                .setTitle(R.string.member_udn_login_dialog_title)
                                .setMessage("\u60a8\u7684\u5e33\u865f\u5df2\u9054\u767b\u5165\u88dd\u7f6e\u6578\u91cf\u4e0a\u9650\uff0c\u8acb\u554f\u60a8\u8981\u300c\u7e7c\u7e8c\u767b\u5165\uff0c\u7cfb\u7d71\u5c07\u628a\u6700\u65e9\u767b\u5165\u7684\u88dd\u7f6e\u767b\u51fa\u300d\u6216\u662f\u53d6\u6d88\u767b\u5165")
                                .setNegativeButton("\u53d6\u6d88\u767b\u5165", new LoginDialogClickListener(this, 0))
                                .setPositiveButton("\u7e7c\u7e8c\u767b\u5165", new LoginDialogClickListener(this, 1))
                                .setCancelable(false)
                                .show();
                    } else if (data.getString("status").equals("fail")) {
                        NewsGlobals.handleLoginFailure(fragment);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 29: {
                // The Hami partner answered OK: the member type from the check is kept, and a
                // member whose rights are in force sees the Hami confirmation.
                HamiMemberManager manager = (HamiMemberManager) memberListener;
                String memberType = data.optString("memberType", "0");
                NewsGlobals.memberType = memberType;
                if (memberType.equals("1")) {
                    manager.showAlertDialog(manager.getContext(), 1, (JSONObject) memberData);
                }
                break;
            }
            default:
                break;
        }
    }

    /** A failed auth check leaves the member state as it was. */
    @Override
    public void onReceiveFailed() {
    }
}
