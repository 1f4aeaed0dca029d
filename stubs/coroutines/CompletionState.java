// Stand-in for a renamed internal of kotlinx-coroutines (used by kinds of app.dispatch.DispatchRunnable that the program does not construct).
package coroutines;

/** The final state of a coroutine: its value, or the exception it ended with. */
public class CompletionState {
    public final Object value;
    public final Throwable cause;

    public CompletionState(Object value, Throwable cause) {
        this.value = value;
        this.cause = cause;
    }
}
