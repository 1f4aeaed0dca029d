// Stand-in for a renamed internal of WorkManager (a running work's wrapper) (used by kinds of app.dispatch.DispatchRunnable that the program does not construct).
package workprocess;

import androidx.work.impl.model.WorkSpec;

public class WorkWrapper {
    public final WorkSpec workSpec;

    public WorkWrapper(WorkSpec workSpec) {
        this.workSpec = workSpec;
    }
}
