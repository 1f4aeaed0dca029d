/*
 * Copies the main-thread HandlerScheduler once at class initialization and fails class setup if it
 * is null; errors during setup are rethrown through ExceptionHelper.wrapOrThrow. The getter hands
 * it out and also rejects null.
 */
package app.scheduler;

import io.reactivex.internal.util.ExceptionHelper;

public abstract class SchedulerHolder {
   public static final HandlerScheduler mainScheduler;

   static {
      HandlerScheduler scheduler;
      try {
         scheduler = MainScheduler.MAIN;
         if (scheduler == null) {
            throw new NullPointerException("Scheduler Callable returned null");
         }
      } catch (Throwable e) {
         throw ExceptionHelper.wrapOrThrow(e);
      }

      mainScheduler = scheduler;
   }

   public static HandlerScheduler getMainScheduler() {
      HandlerScheduler scheduler = mainScheduler;
      if (scheduler == null) {
         throw new NullPointerException("scheduler == null");
      }
      return scheduler;
   }
}
