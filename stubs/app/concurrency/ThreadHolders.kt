// Stand-in for a renamed internal of AWS smithy-kotlin (finding the thread-context element of a coroutine context), as
// app.http.EngineRequestHandler calls it.
package app.concurrency

import concurrency.CoroutineThreadContext
import concurrency.Holder
import kotlin.coroutines.CoroutineContext

object ThreadHolders {
    /** The holder of [context]'s CoroutineThreadContext, or null where the context has none. */
    fun find(context: CoroutineContext): Holder? = context[CoroutineThreadContext.Key]?.holder
}
