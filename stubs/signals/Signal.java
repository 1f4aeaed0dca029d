// Stand-in for a renamed internal of a served library's signal queue (used by kinds of app.dispatch.DispatchRunnable that the program does not construct).
package signals;

public class Signal {
    public final Object value;

    public Signal(Object value) {
        this.value = value;
    }
}
