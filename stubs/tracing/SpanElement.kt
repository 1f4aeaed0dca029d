// Stand-in for a renamed internal of AWS smithy-kotlin's trace span context element (used by kinds of app.util3.Helpers that the program does not construct).
package tracing

import aws.smithy.kotlin.runtime.telemetry.trace.TraceSpan
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class SpanElement(val span: TraceSpan) : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<SpanElement>
}
