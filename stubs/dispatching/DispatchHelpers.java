// Stand-in for a renamed internal of kotlinx-coroutines (used by kinds of app.dispatch.DispatchRunnable that the program does not construct).
package dispatching;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatchHelpers {
    private DispatchHelpers() {
    }

    public static boolean isDispatchNeeded(CoroutineDispatcher dispatcher, BoundedDispatcher owner) {
        return dispatcher.isDispatchNeeded(EmptyCoroutineContext.INSTANCE);
    }

    public static void dispatch(CoroutineDispatcher dispatcher, BoundedDispatcher owner, Runnable task) {
        dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, task);
    }
}
