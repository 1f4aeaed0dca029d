// Stand-in for a renamed internal of a served library's state publisher (used by kinds of app.dispatch.DispatchRunnable that the program does not construct).
package app.dispatch4;

import functions.StateCallback;
import java.util.concurrent.CopyOnWriteArrayList;

public class StateObservable {
    public final CopyOnWriteArrayList<StateCallback> listeners = new CopyOnWriteArrayList<>();
}
