/*
 * Suspending block that writes its captured settings stream through membershipState's store and
 * returns what store.write gives back. create rebuilds the block with the same membershipState and
 * settings on a new continuation, and invoke does that and then runs invokeSuspend with Unit.
 */
package app.settings;

import kotlin.ResultKt;

import app.context.ResultContinuation;

import app.lazy.Unit;

import app.line.GrpcClientStream;

import intrinsics.CoroutineSingletons;

import coroutine.SuspendBlock;

import scope.ContentPresenter;

import functions.CoroutineBlock;

public final class SaveSettingsJob extends SuspendBlock implements CoroutineBlock {
    public final MembershipState membershipState;
    public final GrpcClientStream settings;

    public SaveSettingsJob(MembershipState membershipState, GrpcClientStream grpcClientStream, ResultContinuation continuation) {
        super(2, continuation);
        this.membershipState = membershipState;
        this.settings = grpcClientStream;
    }

    @Override
    public final ResultContinuation create(Object obj, ResultContinuation continuation) {
        return new SaveSettingsJob(this.membershipState, this.settings, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is only cast to ContentPresenter; the new instance reuses the
        // captured fields rather than anything taken from it.
        return ((SaveSettingsJob) create((ContentPresenter) obj, (ResultContinuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here, so the write below is skipped.
        ResultKt.throwOnFailure(obj);
        return this.membershipState.store.write(this.settings);
    }
}
