package app.rx.internal;

import app.rx.disposables.DisposableHandle;

/** Stand-in for RxJava's EmptyDisposable under its renamed name: a handle with nothing to dispose. */
public enum EmptyHandle implements DisposableHandle {
   INSTANCE;

   @Override
   public void dispose() {
   }
}
