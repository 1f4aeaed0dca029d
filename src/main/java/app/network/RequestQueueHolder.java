package app.network;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one queue of small fire-and-forget requests (such as page-view records); they run one
 * after another off the main thread.
 */
public final class RequestQueueHolder {
    private static RequestQueueHolder instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private RequestQueueHolder() {
    }

    /** The shared queue; the context is only needed by the first caller's platform. */
    public static synchronized RequestQueueHolder get(Context context) {
        if (instance == null) {
            instance = new RequestQueueHolder();
        }
        return instance;
    }

    public void add(Runnable request) {
        executor.execute(request);
    }
}
