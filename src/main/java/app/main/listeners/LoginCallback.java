package app.main.listeners;

import app.async.SuccessCallback;
import app.news.util.StatusDialogFragment;

import com.galmebex.news.MainActivity;
import com.galmebex.news.R;

import org.json.JSONObject;

/**
 * The reply of a member request made for MainActivity. Kind 4: a redeemed VIP ticket
 * (TickJsBridge.getTick): the member state is read again, since the ticket may have given VIP
 * rights, and the reply's message is shown.
 */
public final class LoginCallback implements SuccessCallback {
    public final MainActivity activity;
    public final int kind;

    public LoginCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onReceiveSuccess(JSONObject result) {
        if (kind != 4 || activity.isFinishing()) {
            return;
        }
        activity.refreshMemberState();
        String message = result.optString("msg", "");
        if (!message.isEmpty()) {
            StatusDialogFragment.newInstance(R.mipmap.icon_alert, message)
                    .show(activity.getSupportFragmentManager(), "Dialog");
        }
    }
}
