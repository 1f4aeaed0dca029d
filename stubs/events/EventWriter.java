// Stand-in for a renamed internal of a served library's event log (used by kinds of app.dispatch.DispatchRunnable that the program does not construct).
package events;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import records.EventRecord;

public class EventWriter {
    public final BlockingQueue<EventRecord> queue = new LinkedBlockingQueue<>();
}
