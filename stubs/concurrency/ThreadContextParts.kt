// Stand-in for another version's names of an outside library's thread-context element (used by
// concurrency.CoroutineThreadContext): the element's key, which also names the state handed to each resumed
// thread (DEFAULT_STATE), and that state, which the element closes when the thread's context is restored.
package concurrency

import java.io.Closeable
import kotlin.coroutines.CoroutineContext

class Holder : CoroutineContext.Key<CoroutineThreadContext> {
    companion object {
        @JvmField
        val DEFAULT_STATE = ThreadContextState()
    }
}

/** The state of a resumed thread; it holds nothing, so closing it has nothing to release. */
class ThreadContextState : Closeable {
    override fun close() = Unit
}
