package billing;

import org.json.JSONObject;

import app.account.MemberStatusManager;
import app.async.AuthCallback;
import app.async.SuccessCallback;
import app.content.ui.LoginDialogClickListener;
import app.content.ui.MemberDataListener;
import com.galmebex.news.R;
import com.galmebex.news.content_video.DialogClickListener;

/**
 * A callback whose behaviour is picked by kind; each kind serves the one caller that creates it.
 * Kind 15: the authorisation check of MemberStatusManager.
 * Kind 14: the device record reply after the article page's login went on past the device limit:
 * the login is confirmed, and its OK button (DialogClickListener 8) sets the analytics user.
 */
public final class ActionRunner implements AuthCallback, SuccessCallback {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ActionRunner(Object target, int kind) {
        this(kind, target, null);
    }

    public ActionRunner(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onReceiveSuccess(JSONObject data) {
        switch (kind) {
            case 15:
                ((MemberStatusManager) target).onAuthChecked(data);
                break;
            case 14: {
                LoginDialogClickListener listener = (LoginDialogClickListener) target;
                new android.app.AlertDialog.Builder(((MemberDataListener) listener.holder.memberListener).fragment)
                        .setTitle(R.string.member_udn_login_dialog_title)
                        .setMessage(R.string.member_udn_login_dialog_result_success)
                        .setCancelable(false)
                        .setPositiveButton(R.string.member_udn_login_dialog_result_confirm, new DialogClickListener(this, 8))
                        .show();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onReceiveFailed() {
        switch (kind) {
            case 15:
                // Without an answer the member is still checked against the stored state.
                ((MemberStatusManager) target).onAuthChecked(null);
                break;
            default:
                break;
        }
    }
}
