// Stand-in for a renamed internal of AWS smithy-kotlin's operation handler chain (used by kinds of app.util3.Helpers that the program does not construct).
package handlers

import handling.Handler

/** Hands each call to [inner]; [stage] tells which stage it stands for. */
class DelegatingHandler(val inner: Handler, val stage: Int) : Handler {
    override suspend fun call(request: Any?): Any? = inner.call(request)
}
