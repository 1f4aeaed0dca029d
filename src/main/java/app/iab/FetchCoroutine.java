/*
 * Coroutine body that loads the product list for an IabFragment. It prints and swallows any
 * exception from that load, so the launch completes normally.
 */
package app.iab;

import kotlin.ResultKt;

import app.context.ResultContinuation;
import app.coroutine.SuspendBlock;
import app.functions.CoroutineBlock;
import app.intrinsics.CoroutineSingletons;
import app.lazy.Unit;
import app.scope.LaunchScope;

public final class FetchCoroutine extends SuspendBlock implements CoroutineBlock {

    public final IabFragment owner;

    public FetchCoroutine(IabFragment fragment, ResultContinuation continuation) {
        super(2, continuation);
        this.owner = fragment;
    }

    @Override
    public final ResultContinuation create(Object p, ResultContinuation c) {
        // Each start gets a fresh instance carrying the same fragment and the new continuation.
        return new FetchCoroutine(owner, c);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body synchronously on the calling thread and returns Unit, never a suspended
        // marker.
        FetchCoroutine coroutine = (FetchCoroutine) create((LaunchScope) obj, (ResultContinuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failure result, before any work starts.
        ResultKt.throwOnFailure(obj);
        try {
            IabFragment.initProductList(owner);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
