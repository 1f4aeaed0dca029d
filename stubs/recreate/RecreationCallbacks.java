// Stand-in for a renamed internal of androidx.core's activity recreator (used by kinds of app.dispatch.DispatchRunnable that the program does not construct).
package recreate;

import android.app.Application;

public abstract class RecreationCallbacks implements Application.ActivityLifecycleCallbacks {
    /** The activity token to stop once the recreated activity starts. */
    public Object token;
}
