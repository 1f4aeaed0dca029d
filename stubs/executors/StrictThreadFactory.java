// Stand-in for a renamed internal of Glide's executor thread factory (used by kinds of app.dispatch.DispatchRunnable that the program does not construct).
package executors;

public class StrictThreadFactory {
    /** Whether network access on its threads is forbidden. */
    public final boolean strictMode;
    /** What to do with a task's uncaught throwable. */
    public final Object errorHandler;

    public StrictThreadFactory(boolean strictMode, Object errorHandler) {
        this.strictMode = strictMode;
        this.errorHandler = errorHandler;
    }
}
