// Stand-in for a renamed internal of a served library's thread checks (used by kinds of app.dispatch.DispatchRunnable that the program does not construct).
package threading;

import android.os.Looper;

public final class ThreadChecks {
    private ThreadChecks() {
    }

    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
    }
}
