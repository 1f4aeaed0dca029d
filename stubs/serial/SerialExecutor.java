// Stand-in for a renamed internal of WorkManager's serial executor (used by kinds of app.dispatch.DispatchRunnable that the program does not construct).
package serial;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class SerialExecutor {
    public final Object lock = new Object();
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor executor;
    private Runnable active;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    /** Hands the next queued task to the executor. Called under lock. */
    public void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
