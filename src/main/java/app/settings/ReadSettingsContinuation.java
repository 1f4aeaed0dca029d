package app.settings;

import coroutine.Continuation2;

/**
 * Resume state for MembershipState.readSettings. invokeSuspend stores the result and re-enters
 * readSettings with this continuation.
 */
public final class ReadSettingsContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final MembershipState membershipState;

    public ReadSettingsContinuation(MembershipState membershipState, Continuation2 continuation2) {
        super(continuation2);
        this.membershipState = membershipState;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this call as a resumption of the suspended read.
        this.label |= Integer.MIN_VALUE;
        return MembershipState.readSettings(this.membershipState, this);
    }
}
