/*
 * Singleton lifecycle observer that owns the state shared with LivePollTask and runs at most one
 * polling job between a lifecycle start and stop. onStart launches the job only when listeners are
 * registered. onStop cancels it and clears the running flag, so the next onStart can launch a
 * fresh one.
 */
package app.account

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.news.list.FragmentHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

object LiveStatusObserver : DefaultLifecycleObserver {
    /**
     * SupervisorJob keeps the scope usable after one child fails, and Dispatchers.IO suits the
     * blocking HTTP call in the poll loop.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    var pollJob: Job? = null
    val running = AtomicBoolean(false)

    /**
     * Written from the IO polling coroutine; volatile makes each write visible to other threads at
     * once.
     */
    @Volatile
    var lastLiveId: String? = null

    val httpClient = OkHttpClient()
    val listeners = CopyOnWriteArraySet<FragmentHolder>()

    fun startPolling() {
        if (listeners.isEmpty()) return
        // compareAndSet lets only the first caller launch, so repeated starts do not stack poll
        // jobs.
        if (running.compareAndSet(false, true)) {
            pollJob = scope.launch { LivePollTask().run() }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        startPolling()
    }

    override fun onStop(owner: LifecycleOwner) {
        pollJob?.cancel()
        pollJob = null
        running.set(false)
    }
}
