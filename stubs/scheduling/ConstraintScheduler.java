// Stand-in for a renamed internal of WorkManager's GreedyScheduler (used by kinds of app.dispatch.DispatchRunnable that the program does not construct).
package scheduling;

import androidx.work.impl.constraints.OnConstraintsStateChangedListener;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.model.WorkSpec;
import java.util.HashMap;
import java.util.Map;
import kotlinx.coroutines.Job;
import workprocess.WorkProcessor;

public abstract class ConstraintScheduler implements OnConstraintsStateChangedListener {
    public static class WorkRunner {
        public final WorkProcessor processor;

        public WorkRunner(WorkProcessor processor) {
            this.processor = processor;
        }
    }

    public final Object lock = new Object();
    public final Map<WorkGenerationalId, WorkSpec> trackedSpecs = new HashMap<>();
    public final Map<WorkGenerationalId, Job> trackedJobs = new HashMap<>();
    public final WorkRunner workRunner;
    public final WorkConstraintsTracker tracker;
    /** The task executor that holds the dispatcher the tracking runs on. */
    public final Object executorHolder;

    protected ConstraintScheduler(WorkRunner workRunner, WorkConstraintsTracker tracker, Object executorHolder) {
        this.workRunner = workRunner;
        this.tracker = tracker;
        this.executorHolder = executorHolder;
    }
}
