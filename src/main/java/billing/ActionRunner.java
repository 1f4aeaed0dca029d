package billing;

import org.json.JSONObject;

import app.account.MemberStatusManager;
import app.async.AuthCallback;

/**
 * A callback whose behaviour is picked by kind; each kind serves the one caller that creates it.
 * Kind 15: the authorisation check of MemberStatusManager.
 */
public final class ActionRunner implements AuthCallback {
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
