// Stand-in for a renamed internal of a served library's signal queue (used by kinds of app.dispatch.DispatchRunnable that the program does not construct).
package reactive;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/** Queued signals are handed to handle() by one drainer at a time. */
public abstract class SignalQueue {
    public final Queue<SignalEnvelope> queue = new ConcurrentLinkedQueue<>();
    private final AtomicInteger wip = new AtomicInteger();

    protected abstract void handle(SignalEnvelope envelope);

    /** True for the caller that is to drain; later callers only add to the count. */
    public boolean enterDrain() {
        return wip.getAndIncrement() == 0;
    }

    public void drain() {
        int missed = 1;
        do {
            SignalEnvelope envelope;
            while ((envelope = queue.poll()) != null) {
                handle(envelope);
            }
            missed = wip.addAndGet(-missed);
        } while (missed != 0);
    }
}
