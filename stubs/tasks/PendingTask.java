// Stand-in for a renamed internal of a served library's task registry (used by kinds of app.dispatch.DispatchRunnable that the program does not construct).
package tasks;

public class PendingTask {
    public volatile boolean cancelled;
}
