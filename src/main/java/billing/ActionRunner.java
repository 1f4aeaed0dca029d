package billing;

import org.json.JSONArray;
import org.json.JSONObject;

import app.account.MemberStatusManager;
import app.async.AuthCallback;
import app.async.SuccessCallback;
import app.content.ui.LoginDialogClickListener;
import app.content.ui.MemberDataListener;
import app.feed2.ChannelFragment;
import app.iab.TaskDispatcher;
import com.galmebex.news.MainActivity;
import com.galmebex.news.R;
import com.galmebex.news.content_video.DialogClickListener;
import feed.ChannelsResponseListener;

/**
 * A callback whose behaviour is picked by kind; each kind serves the one caller that creates it.
 * Kind 15: the authorisation check of MemberStatusManager.
 * Kind 14: the device record reply after the article page's login went on past the device limit:
 * the login is confirmed, and its OK button (DialogClickListener 8) sets the analytics user.
 * Kind 23: the channels of the channel page's menu (FeedLoadTask2); target is the menu task's holder.
 * Kind 25: the Hami subscription reply (SubscriptionQueryTask) for HamiMemberManager's permission alert.
 */
public final class ActionRunner implements AuthCallback, SuccessCallback, ChannelsResponseListener {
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
            case 25:
                ((app.news.util.HamiMemberManager) target).handleResponse(data);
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

    /** Kind 23: the channel page builds its tabs and pages from the loaded channels. */
    @Override
    public void onChannelsReceived(JSONArray array) {
        ChannelFragment fragment = (ChannelFragment) ((TaskDispatcher) target).target;
        if (fragment.isAdded()) {
            fragment.applyChannelData(array, fragment.layoutType, false, fragment.clickPosition);
        }
    }

    /** Kind 23: no channels could be loaded; the main activity shows its offline layer. */
    @Override
    public void onChannelsFailed() {
        ChannelFragment fragment = (ChannelFragment) ((TaskDispatcher) target).target;
        if (fragment.activity instanceof MainActivity) {
            ((MainActivity) fragment.activity).showOfflinePage();
        }
    }
}
