/*
 * Single that, on each subscription, succeeds at once with Boolean.FALSE and never signals an
 * error.
 */
package app.fenvolio;

import io.reactivex.internal.disposables.EmptyDisposable;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

public final class ConstantFalseSingle extends Single {

    @Override
    public final void subscribeActual(SingleObserver downstream) {
        // The observer gets its disposable before the value, as the Single protocol requires.
        downstream.onSubscribe(EmptyDisposable.INSTANCE);
        downstream.onSuccess(Boolean.FALSE);
    }
}
