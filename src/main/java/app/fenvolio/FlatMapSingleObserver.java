/*
 * Single observer that passes a success straight downstream and, on error, switches to a fallback
 * source read from the LoginCallback's nextSource field. The AtomicReference it extends holds the
 * upstream disposable, set once in onSubscribe and cleared by dispose. If reading, null-checking
 * or casting the fallback throws, downstream instead gets a CompositeException carrying the
 * original error and the lookup failure, and no fallback is subscribed.
 */
package app.fenvolio;

import app.dispatch.LoginCallback;

import app.errors.FatalErrors;

import app.reactive.Single;
import app.reactive.SingleObserver;
import app.reactive.SingleSource;

import java.util.concurrent.atomic.AtomicReference;

import app.checks.ObjectChecks;

import app.adapters.AdapterHolder;

import app.disposable.Disposable;
import app.disposablehelpers.DisposableHelper;
import app.exceptions.CompositeException;

public final class FlatMapSingleObserver extends AtomicReference implements SingleObserver, Disposable {

    private static final long serialVersionUID = -5314538511045349925L;
    public final SingleObserver downstream;
    public final LoginCallback mapper;

    public FlatMapSingleObserver(SingleObserver downstream, LoginCallback mapper) {
        super();
        this.downstream = downstream;
        this.mapper = mapper;
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public final void onError(Throwable e1) {

        SingleSource apply;
        SingleObserver downstream = this.downstream;

        try {
            // nextSource is a field read, not computed from e1, so the same fallback is used
            // whatever the error was.
            Object nextSource = mapper.nextSource;
            ObjectChecks.requireNonNull(nextSource, "The nextFunction returned a null SingleSource.");
            apply = (SingleSource) nextSource;
        }
        catch (Throwable e) {
            FatalErrors.throwIfFatal(e);
            downstream.onError(new CompositeException(e1, e));
            return;
        }

        // On error, continue with the next source and relay its outcome downstream.
        AdapterHolder observer = new AdapterHolder(12, this, downstream);
        ((Single) apply).subscribe(observer);
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // setOnce accepts only the first upstream; a later one is not announced to downstream.
        if (DisposableHelper.setOnce(this, disposable)) {
            downstream.onSubscribe(this);
        }
    }

    @Override
    public final void onSuccess(Object t) {
        downstream.onSuccess(t);
    }
}
