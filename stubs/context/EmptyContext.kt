// Stand-in for a renamed internal of Kotlin's empty coroutine context (used by kinds of app.network2.NetworkCallbackHandler that the program does not construct).
package context

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object EmptyContext {
    @JvmField val INSTANCE: CoroutineContext = EmptyCoroutineContext
}
