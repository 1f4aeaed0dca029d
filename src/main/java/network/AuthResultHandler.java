package network;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.async.AuthCallback;
import app.iab.IabFragment;
import app.news.util.NewsGlobals;

import com.galmebex.news.R;

/**
 * The member check after a purchase on the purchase screen (kind 29, from IabFragment's purchase
 * callback): the member type the server answers is stored, a failed status clears the member, and
 * the screen shows the new member state and products. Without an answer nothing changes.
 */
public final class AuthResultHandler implements AuthCallback {
    public final IabFragment fragment;
    public final int kind;

    public AuthResultHandler(IabFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onReceiveSuccess(JSONObject data) {
        Context context = fragment.getContext();
        if (context == null || data == null) {
            return;
        }
        try {
            if (data.getString("status").equals("fail")) {
                NewsGlobals.clearMember(context);
            }
            String memberType = data.getString("memberType");
            context.getSharedPreferences(context.getString(R.string.sp_account_data), Context.MODE_PRIVATE).edit()
                    .putString(context.getString(R.string.sp_member_type), memberType).apply();
            NewsGlobals.memberType = memberType;
            if (fragment.isAdded()) {
                fragment.updateMemberState(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveFailed() {
    }
}
