package app.rx;

import app.rx.disposables.DisposableHandle;

import java.util.concurrent.TimeUnit;

/** Stand-in for RxJava's Scheduler.Worker under its renamed name: the base of app.scheduler.HandlerWorker. */
public abstract class TaskWorker implements DisposableHandle {
   public abstract DisposableHandle schedule(Runnable runnable, long delay, TimeUnit unit);
}
