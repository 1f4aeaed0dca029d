// Stand-in for a renamed internal of kotlinx-coroutines (used by kinds of app.dispatch.DispatchRunnable that the program does not construct).
package coroutines;

public interface ContinuationHandle {
    void complete(CompletionState state);
}
