// Stand-in for a renamed internal of WorkManager's Processor (used by kinds of app.dispatch.DispatchRunnable that the program does not construct).
package workprocess;

import java.util.HashMap;
import java.util.Map;

public class WorkProcessor {
    public final Object lock = new Object();
    public final Map<String, WorkWrapper> running = new HashMap<>();

    /** The running work of that id, or null. Called under lock. */
    public WorkWrapper findWork(String workId) {
        return running.get(workId);
    }
}
