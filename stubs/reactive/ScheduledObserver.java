// Stand-in for a renamed internal of RxJava (an observer that delivers on a scheduler's worker) (used by kinds of app.dispatch.DispatchRunnable that the program does not construct).
package reactive;

import io.reactivex.Observer;
import io.reactivex.Scheduler;

public class ScheduledObserver<T> {
    public final Observer<? super T> downstream;
    public final Scheduler.Worker worker;

    public ScheduledObserver(Observer<? super T> downstream, Scheduler.Worker worker) {
        this.downstream = downstream;
        this.worker = worker;
    }
}
