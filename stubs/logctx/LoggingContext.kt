// Stand-in for a renamed internal of AWS smithy-kotlin's logging context element (used by kinds of app.util3.Helpers that the program does not construct).
package logctx

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** Key/value pairs that log lines in this coroutine carry. */
class LoggingContext(val values: Map<String, String>) : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<LoggingContext>
}
