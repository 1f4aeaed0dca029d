// Stand-in for a renamed internal of RxJava (the task that subscribes on a scheduler) (used by kinds of app.dispatch.DispatchRunnable that the program does not construct).
package reactive;

import io.reactivex.ObservableSource;

public class SubscribeAction<T> {
    public final ObservableSource<T> source;

    public SubscribeAction(ObservableSource<T> source) {
        this.source = source;
    }
}
