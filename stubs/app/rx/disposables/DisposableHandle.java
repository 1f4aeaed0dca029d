package app.rx.disposables;

/** Stand-in for RxJava's Disposable under its renamed name (the scheduler classes call only dispose()). */
public interface DisposableHandle {
   void dispose();
}
