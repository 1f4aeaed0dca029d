package app.fenvolio;

import app.disposable.Disposable;
import app.disposablehelpers.DisposableHelper;

import app.plugins.ErrorHooks;

import app.observers.DeferredValueDisposable;

import app.reactive.Observer;
import app.reactive.SingleObserver;

/**
 * Feeds a Single into an Observer. It keeps the upstream disposable so that dispose also cancels
 * the source.
 */
public final class DeferredSingleObserver extends DeferredValueDisposable implements SingleObserver {

    private static final long serialVersionUID = 3786543492451018833L;
    public Disposable upstreamDisposable;

    public DeferredSingleObserver(Observer downstream) {
        super(downstream);
    }

    @Override
    public final void dispose() {
        super.dispose();
        upstreamDisposable.dispose();
    }

    @Override
    public final void onError(Throwable e) {
        // After lazySet(2), 2 & 0x36 = 2, so a second onError goes to ErrorHooks. Downstream
        // therefore sees at most one error.
        if ((get() & 0x36) != 0) {
            ErrorHooks.onError(e);
        } else {
            lazySet(2);
            downstream.onError(e);
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // A second disposable fails validate and is neither stored nor forwarded.
        if (DisposableHelper.validate(this.upstreamDisposable, disposable)) {
            this.upstreamDisposable = disposable;
            downstream.onSubscribe(this);
        }
    }
}
