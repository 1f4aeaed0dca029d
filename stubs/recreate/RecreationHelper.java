// Stand-in for a renamed internal of androidx.core's activity recreator (used by kinds of app.dispatch.DispatchRunnable that the program does not construct).
package recreate;

import android.os.IBinder;
import java.lang.reflect.Method;

public final class RecreationHelper {
    /** ActivityThread's performStopActivity(IBinder, boolean, String), or null. */
    public static final Method stopWithReason = find(IBinder.class, boolean.class, String.class);
    /** ActivityThread's performStopActivity(IBinder, boolean), or null. */
    public static final Method stopWithoutReason = find(IBinder.class, boolean.class);

    private RecreationHelper() {
    }

    private static Method find(Class<?>... types) {
        try {
            Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod("performStopActivity", types);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }
}
