package app.fenvolio;

import app.disposablehelpers.EmptyDisposable;

import app.reactive.Single;
import app.reactive.SingleObserver;

public final class ConstantFalseSingle extends Single {

    @Override
    public final void subscribeActual(SingleObserver downstream) {
        // onSubscribe must come before onSuccess. Nothing runs in the background, so an empty
        // disposable is enough.
        downstream.onSubscribe(EmptyDisposable.INSTANCE);
        downstream.onSuccess(Boolean.FALSE);
    }
}
