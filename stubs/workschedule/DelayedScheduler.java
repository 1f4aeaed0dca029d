// Stand-in for a renamed internal of WorkManager's delayed work tracker (used by kinds of app.dispatch.DispatchRunnable that the program does not construct).
package workschedule;

import androidx.work.impl.Scheduler;

public class DelayedScheduler {
    public static int logLevel = android.util.Log.DEBUG;

    public final Scheduler scheduler;

    public DelayedScheduler(Scheduler scheduler) {
        this.scheduler = scheduler;
    }
}
