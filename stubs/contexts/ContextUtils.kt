// Stand-in for a renamed internal of AWS smithy-kotlin's telemetry context helpers (used by kinds of app.util3.Helpers that the program does not construct).
package contexts

import logctx.LoggingContext
import telemetry.TelemetryElement
import kotlin.coroutines.CoroutineContext

object ContextUtils {
    fun combine(telemetry: TelemetryElement, logging: LoggingContext): CoroutineContext = telemetry + logging
}
