// Stand-in for a renamed internal of a served library's task registry (used by kinds of app.dispatch.DispatchRunnable that the program does not construct).
package tasks;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class TaskRegistry {
    public final Set<PendingTask> pending = ConcurrentHashMap.newKeySet();
}
