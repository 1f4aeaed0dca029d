/*
 * Suspending block that returns whatever reading membershipState's store yields. create copies the
 * captured membershipState onto a new continuation. invoke builds that copy and runs its
 * invokeSuspend with Unit, and invokeSuspend rethrows any failure carried by its argument before
 * calling store.read().
 */
package app.settings;

import kotlin.ResultKt;

import app.context.ResultContinuation;

import app.lazy.Unit;

import intrinsics.CoroutineSingletons;

import coroutine.SuspendBlock;

import scope.ContentPresenter;

import functions.CoroutineBlock;

public final class LoadSettingsJob extends SuspendBlock implements CoroutineBlock {
    public final MembershipState membershipState;

    public LoadSettingsJob(MembershipState membershipState, ResultContinuation continuation) {
        super(2, continuation);
        this.membershipState = membershipState;
    }

    @Override
    public final ResultContinuation create(Object obj, ResultContinuation continuation) {
        return new LoadSettingsJob(this.membershipState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is only cast to ContentPresenter; create ignores it and the new block
        // reuses the same membershipState.
        return ((LoadSettingsJob) create((ContentPresenter) obj, (ResultContinuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return this.membershipState.store.read();
    }
}
