// Stand-in for a renamed internal of androidx.activity's result registry (used by kinds of app.dispatch.DispatchRunnable that the program does not construct).
package activity;

public interface ActivityHandler {
}
