// Stand-in for a renamed internal of AWS smithy-kotlin's context propagation (used by kinds of app.util3.Helpers that the program does not construct).
package propagation

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

interface ContextPropagator

/** Propagates through the thread's telemetry context. */
object ThreadPropagator : ContextPropagator

class PropagatorElement(val propagator: ContextPropagator) : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<PropagatorElement>
}
