/*
 * Runs a plain or suspending block; any Exception is reported under the given name through ah3,
 * which implementers must be, and the call then returns null.
 */
package app.ads

import ads_mobile_sdk.ah3

interface ErrorReportingInvoker {
    fun <R> invokeSafely(name: String, block: () -> R?): R? =
        try {
            block()
        } catch (e: Exception) {
            (this as ah3).a(name, e)
            null
        }

    suspend fun <R> invokeSuspendSafely(name: String, block: suspend () -> R?): R? =
        try {
            block()
        } catch (e: Exception) {
            (this as ah3).a(name, e)
            null
        }
}
