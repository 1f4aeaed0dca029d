// Stand-in for a renamed internal of RxJava (the observer of a subscribeOn) (used by kinds of app.dispatch.DispatchRunnable that the program does not construct).
package reactive;

import io.reactivex.Observer;

public abstract class SubscribeObserver<T> implements Observer<T> {
}
