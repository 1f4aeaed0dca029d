// Stand-in for a renamed internal of androidx.loader's AsyncTaskLoader.LoadTask (used by kinds of app.dispatch.DispatchRunnable
// that the program does not construct; same-package name, not in the generated list).
package app.dispatch;

import java.util.concurrent.atomic.AtomicBoolean;

public class LoadTask {
    /** The loader whose background load this task runs. */
    public interface Owner {
        void dispatchOnCancelled(LoadTask task, Object result);

        void dispatchOnLoadComplete(LoadTask task, Object result);
    }

    public final Owner loader;
    public final AtomicBoolean cancelled = new AtomicBoolean();
    /** 1 pending, 2 running, 3 finished. */
    public volatile int status = 1;

    public LoadTask(Owner loader) {
        this.loader = loader;
    }
}
