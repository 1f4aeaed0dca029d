// Stand-in for a renamed internal of AWS smithy-kotlin's telemetry provider and its context element (used by kinds of app.util3.Helpers that the program does not construct).
package telemetry

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

interface TelemetryProvider {
    fun tracer(): Any?

    fun contextManager(): Any?
}

class TelemetryElement(val provider: TelemetryProvider?) : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<TelemetryElement>
}
