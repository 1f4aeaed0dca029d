/*
 * Runnable posted to a Handler that forwards any Throwable from the wrapped task to
 * RxJavaPlugins.onError. Disposing it removes its pending posts from that handler, but does not
 * stop a run already in progress.
 */
package app.scheduler;

import android.os.Handler;

import io.reactivex.plugins.RxJavaPlugins;
import app.rx.disposables.DisposableHandle;

public final class HandlerTask implements Runnable, DisposableHandle {
   public final Handler handler;
   public final Runnable task;

   public HandlerTask(Handler handler, Runnable task) {
      this.handler = handler;
      this.task = task;
   }

   @Override
   public final void dispose() {
      this.handler.removeCallbacks(this);
   }

   @Override
   public final void run() {
      try {
         this.task.run();
      } catch (Throwable e) {
         RxJavaPlugins.onError(e);
      }

   }
}
