// Stand-in for a renamed internal of a served library's event log (used by kinds of app.dispatch.DispatchRunnable that the program does not construct).
package records;

public class EventRecord {
    public final String name;
    public final long timeMillis;

    public EventRecord(String name, long timeMillis) {
        this.name = name;
        this.timeMillis = timeMillis;
    }
}
