// Stand-in for a renamed internal of Firebase Performance's app start trace (used by kinds of app.dispatch.DispatchRunnable that the program does not construct).
package startup;

import java.util.concurrent.atomic.AtomicBoolean;

public final class StartupTracker {
    private static final StartupTracker INSTANCE = new StartupTracker();

    public final AtomicBoolean firstDrawDone = new AtomicBoolean();

    public static StartupTracker getInstance() {
        return INSTANCE;
    }
}
