// Stand-in for a renamed internal of AWS smithy-kotlin (the telemetry provider that a coroutine context carries), as
// app.http.EngineRequestHandler calls it.
package app.binding

import app.telemetry.TelemetryContext
import app.telemetry.TelemetryData
import kotlin.coroutines.CoroutineContext

object BindingAdapters {
    private val NO_TELEMETRY = TelemetryData()

    /** The provider of [context]'s TelemetryContext, or a plain provider where the context has none. */
    fun telemetryData(context: CoroutineContext): TelemetryData =
        (context[TelemetryContext.KEY] as TelemetryContext?)?.provider ?: NO_TELEMETRY
}
