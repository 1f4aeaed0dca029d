// Stand-in for a renamed internal of a served library's state publisher (used by kinds of app.dispatch.DispatchRunnable that the program does not construct).
package functions;

import app.dispatch4.StateSnapshot;

public interface StateCallback {
    void invoke(StateSnapshot snapshot);
}
