/*
 * Continuation that, when resumed, stores the resumed value and sets the label's high bit, then
 * passes itself back to its owner's execute method and returns that call's result.
 */
package app.coroutine;

import app.continuation.Continuation2;

public final class ResumableContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final CoroutineOwner owner;

    public ResumableContinuation(CoroutineOwner owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // high bit marks that the suspend function is being re-entered
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
