package app.settings;

import coroutine.Continuation2;

/**
 * Resume state for MembershipState.writeSettings. invokeSuspend stores the result and re-enters
 * writeSettings with a null settings argument.
 */
public final class WriteSettingsContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final MembershipState membershipState;

    public WriteSettingsContinuation(MembershipState membershipState, Continuation2 continuation2) {
        super(continuation2);
        this.membershipState = membershipState;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this call as a resumption of the suspended write.
        this.label |= Integer.MIN_VALUE;
        return MembershipState.writeSettings(this.membershipState, null, this);
    }
}
