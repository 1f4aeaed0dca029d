package concurrency

import java.io.Closeable
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * [CoroutineThreadContext] hands [Holder.DEFAULT_STATE] to the thread context when the coroutine resumes
 * and closes the previous state when the thread context is restored.
 */
public class CoroutineThreadContext(val holder: Holder) :
    AbstractCoroutineContextElement(Key), ThreadContextElement<Any?> {
    /**
     * Key is also the element key passed to the superclass, so a coroutine context holds at most
     * one such element.
     */
    public companion object {
        @JvmField
        public val Key: Holder = Holder()
    }

    override fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
        // oldState is whatever updateThreadContext returned, so Holder.DEFAULT_STATE must be a
        // ThreadContextState or this cast throws.
        val closeable: Closeable = oldState as ThreadContextState
        closeable.close()
    }

    override fun updateThreadContext(context: CoroutineContext): Any {
        // The same shared state is handed out on every resume, and restore closes it on every
        // suspend.
        return Holder.DEFAULT_STATE
    }
}
