/*
 * Worker that posts tasks to a Handler and tags each message with itself, so a single dispose call
 * can cancel everything it scheduled.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Message;

import app.rx.TaskWorker;
import app.rx.disposables.DisposableHandle;
import app.rx.internal.EmptyHandle;

import java.util.concurrent.TimeUnit;

public final class HandlerWorker extends TaskWorker {
   public final Handler handler;
   public volatile boolean disposed;

   public HandlerWorker(Handler handler) {
      this.handler = handler;
   }

   @Override
   public final DisposableHandle schedule(Runnable runnable, long delay, TimeUnit unit) {
      EmptyHandle empty = EmptyHandle.INSTANCE;
      if (unit == null) {
         throw new NullPointerException("unit == null");
      }
      if (this.disposed) {
         return empty;
      } else {
         HandlerTask task = new HandlerTask(this.handler, runnable);
         Message message = Message.obtain(this.handler, task);
         // This token lets removeCallbacksAndMessages(this) in dispose find and drop every pending
         // message of this worker.
         message.obj = this;
         this.handler.sendMessageDelayed(message, unit.toMillis(delay));
         // Rechecks after posting, because dispose may run on another thread between the first
         // check and the send. Without this check the task could run after disposal.
         if (this.disposed) {
            this.handler.removeCallbacks(task);
            return empty;
         } else {
            return task;
         }
      }
   }

   @Override
   public final void dispose() {
      this.disposed = true;
      this.handler.removeCallbacksAndMessages(this);
   }
}
