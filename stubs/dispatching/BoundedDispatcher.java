// Stand-in for a renamed internal of kotlinx-coroutines (a dispatcher of limited parallelism) (used by kinds of app.dispatch.DispatchRunnable that the program does not construct).
package dispatching;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import kotlinx.coroutines.CoroutineDispatcher;

public class BoundedDispatcher {
    public static final AtomicIntegerFieldUpdater<BoundedDispatcher> RUNNING_WORKERS =
            AtomicIntegerFieldUpdater.newUpdater(BoundedDispatcher.class, "runningWorkers");

    public volatile int runningWorkers;
    public final CoroutineDispatcher dispatcher;
    public final Object lock = new Object();
    private final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();

    public BoundedDispatcher(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** The next queued task, or null when the queue is empty. */
    public Runnable nextTask() {
        return queue.poll();
    }
}
