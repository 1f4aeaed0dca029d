// Stand-in for a renamed internal of a served library's state publisher (used by kinds of app.dispatch.DispatchRunnable that the program does not construct).
package app.dispatch4;

public class StateSnapshot {
    public final Object state;

    public StateSnapshot(Object state) {
        this.state = state;
    }
}
