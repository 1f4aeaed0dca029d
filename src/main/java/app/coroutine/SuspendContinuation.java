/*
 * Continuation that holds a request, the resumed value and a label. On resume it stores the value,
 * sets the label's high bit, and passes itself with two null arguments to f_2.x, returning that
 * call's result.
 */
package app.coroutine;

import app.context.ResultContinuation;

import app.continuation.Continuation2;

public final class SuspendContinuation extends Continuation2 {
    public EventCategory request;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // high bit marks that the suspend function is being re-entered
        this.label |= Integer.MIN_VALUE;
        return com.bumptech.glide.f_2.x(null, null, this);
    }

    public SuspendContinuation(ResultContinuation completion) {
        super(completion);
    }
}
