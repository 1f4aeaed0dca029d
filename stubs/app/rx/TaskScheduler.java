package app.rx;

import app.rx.disposables.DisposableHandle;

import java.util.concurrent.TimeUnit;

/** Stand-in for RxJava's Scheduler under its renamed name: the base of app.scheduler.HandlerScheduler. */
public abstract class TaskScheduler {
   public abstract TaskWorker createWorker();

   public abstract DisposableHandle scheduleDirect(Runnable runnable, long delay, TimeUnit unit);
}
