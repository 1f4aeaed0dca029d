/*
 * Single HandlerScheduler on the main looper, created at class initialization.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Looper;

public abstract class MainScheduler {
   public static final HandlerScheduler MAIN = new HandlerScheduler(new Handler(Looper.getMainLooper()));

}
