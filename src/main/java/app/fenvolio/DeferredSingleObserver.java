/*
 * Adapts a Single's outcome to an Observer: success goes through DeferredScalarDisposable's
 * complete, at most one error is forwarded, and disposing also cancels the upstream Single.
 */
package app.fenvolio;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.internal.observers.DeferredScalarDisposable;

import io.reactivex.Observer;
import io.reactivex.SingleObserver;

public final class DeferredSingleObserver extends DeferredScalarDisposable implements SingleObserver {

    private static final long serialVersionUID = 3786543492451018833L;
    /**
     * Set in onSubscribe; dispose dereferences it, so dispose relies on onSubscribe having run
     * first.
     */
    public Disposable upstreamDisposable;

    public DeferredSingleObserver(Observer downstream) {
        super(downstream);
    }

    @Override
    public final void dispose() {
        // Marks this disposable disposed before cancelling upstream, so downstream stops seeing
        // signals first.
        super.dispose();
        upstreamDisposable.dispose();
    }

    @Override
    public final void onError(Throwable e) {
        // After lazySet(2), 2 & 0x36 = 2, so a second onError goes to RxJavaPlugins. Downstream
        // therefore sees at most one error.
        if ((get() & 0x36) != 0) {
            RxJavaPlugins.onError(e);
        } else {
            lazySet(2);
            downstream.onError(e);
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // validate returns false when an upstream is already set, so a second subscription never
        // reaches downstream.
        if (DisposableHelper.validate(this.upstreamDisposable, disposable)) {
            this.upstreamDisposable = disposable;
            downstream.onSubscribe(this);
        }
    }

    // The served DeferredScalarDisposable names its success signal complete.
    @Override
    public final void onSuccess(Object value) {
        complete(value);
    }
}
