// Stand-in for a renamed internal of androidx.paging's differ and page channel (used by kinds of app.dispatch3.DispatchingFunction that the program does not construct).
package app.paging

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference

/** A channel of pages that can be closed, or cancelled with [cancel]. */
interface PagingChannel {
    fun close(cause: Throwable?, cancel: Boolean): Boolean
}

class PagingChannelHolder(val channel: PagingChannel)

/** Delivers load states to its listeners, at once or (deferred) posted to the main thread. */
class PagingDiffer {
    val deferLoadStates = MutableStateFlow(false)
    val loadStateListeners = CopyOnWriteArrayList<(Any?) -> Any?>()
    val mainHandler = lazy { Handler(Looper.getMainLooper()) }
    val loadStateDispatcher = LoadStateDispatcher()

    inner class LoadStateDispatcher : Runnable {
        val argument = AtomicReference<Any?>(null)

        override fun run() {
            val state = argument.getAndSet(null) ?: return
            for (listener in loadStateListeners) listener(state)
        }
    }
}
