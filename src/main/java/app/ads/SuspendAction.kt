/*
 * Runs an implementor's runSuspend inside a status signal span. invokeSuspend opens the span,
 * installs a handler built from signalHandler, runs the work and, on failure, records the
 * exception and rethrows it in a form chosen by its type.
 */
package app.ads

import ads_mobile_sdk.av0
import ads_mobile_sdk.e63
import ads_mobile_sdk.fw0
import ads_mobile_sdk.hh3
import ads_mobile_sdk.lw0
import ads_mobile_sdk.mv0
import ads_mobile_sdk.ou0
import ads_mobile_sdk.rg3
import ads_mobile_sdk.tu0
import ads_mobile_sdk.uw0
import ads_mobile_sdk.xh3
import kotlinx.coroutines.TimeoutCancellationException

import java.util.concurrent.CancellationException

/** An action whose suspending work runs inside a signal span that records and wraps failures. */
interface SuspendAction {
  val signalHandler: lw0

  suspend fun runSuspend(): ActionResult

  suspend fun invokeSuspend(): ActionResult {
    val statusSignalResult: rg3 = hh3.a(fw0.CUI_NAME_SIGNAL, emptyMap<Any, Any>(), true)
    // use closes the span whether the work returns or throws.
    return statusSignalResult.use {
      try {
        hh3.a().e().t = e63(signalHandler, 6)
        val result = runSuspend()
        if (result is av0) {
          xh3.a(result, false)
        }
        result
      } catch (exception: Throwable) {
        // b is called for every failure. PropagatedException is then rethrown unchanged before a
        // runs. TimeoutCancellationException must be tested before CancellationException because
        // it is a subclass of it.
        statusSignalResult.b(exception)
        if (exception is PropagatedException) throw exception
        statusSignalResult.a(exception)
        if (exception is TimeoutCancellationException) throw uw0(exception)
        if (exception is CancellationException) throw ou0(exception)
        if (exception is mv0) throw exception
        throw tu0(exception)
      }
    }
  }
}
