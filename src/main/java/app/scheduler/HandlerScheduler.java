/*
 * Scheduler that runs work by posting to one Android Handler. Work is posted either directly with
 * a delay or through HandlerWorker instances that share that handler.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Message;

import app.rx.TaskScheduler;
import app.rx.TaskWorker;
import app.rx.disposables.DisposableHandle;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends TaskScheduler {
   public final Handler handler;

   public HandlerScheduler(Handler handler) {
      this.handler = handler;
   }

   @Override
   public final TaskWorker createWorker() {
      return new HandlerWorker(this.handler);
   }

   @Override
   public final DisposableHandle scheduleDirect(Runnable runnable, long delay, TimeUnit unit) {
      if (unit == null) {
         throw new NullPointerException("unit == null");
      }
      HandlerTask task = new HandlerTask(this.handler, runnable);
      Message message = Message.obtain(this.handler, task);
      // The delay is truncated to whole milliseconds. Direct posts carry no worker token, so
      // disposing a worker never removes them; only the returned task's dispose does.
      this.handler.sendMessageDelayed(message, unit.toMillis(delay));
      return task;
   }
}
