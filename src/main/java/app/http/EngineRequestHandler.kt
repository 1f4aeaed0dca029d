/*
 * Handles a request in one of three ways, chosen by kind. Kind 0 encodes the body and runs it on
 * an HttpEngine. Kind 1 forwards to an HttpRequestHandler. Any other kind forwards to a
 * RequestHandler. For engine calls, it builds a call context in the engine's scope and copies in
 * the caller's telemetry, logging values and thread holder. The call job and the caller's job are
 * linked through completion handlers.
 */
package app.http

import concurrency.CoroutineThreadContext
import app.concurrency.ThreadHolders
import app.http.body.BodyEncoder
import app.http.body.HttpRequestPayload
import app.http.engine.CallContextElement
import app.http.engine.EngineClosedException
import app.http.engine.HttpEngine
import app.http2.HttpRequestData
import app.http2.HttpRequestHandler
import app.logging.LoggingContextElement
import app.binding.BindingAdapters
import app.preferences.PreferenceStore
import app.dispatch3.DispatchingFunction
import app.telemetry.TelemetryContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.job
import kotlin.coroutines.coroutineContext

class EngineRequestHandler private constructor(
    private val kind: Int,
    private val target: Any
) : RequestHandler {

    /**
     * An engine-backed handler always has kind 0, which routes handle to execute.
     */
    constructor(engine: HttpEngine) : this(
        kind = 0,
        target = engine
    )

    /**
     * The kind is taken as given. Passing 0 here would make handle cast the wrapped handler to
     * HttpEngine.
     */
    constructor(handler: RequestHandler, kind: Int) : this(
        kind = kind,
        target = handler
    )

    override suspend fun handle(request: Any?): Any? {
        if (kind == 0) {
            val data = request as HttpRequestData
            // The body is encoded before the engine is checked. An encoding failure is therefore
            // thrown even when the engine is already closed.
            return execute(data.store, (data.body as BodyEncoder).encode())
        }
        if (kind == 1) {
            return (target as HttpRequestHandler).handle(request as HttpRequestData)
        }
        return (target as RequestHandler).handle(request as HttpRequestData)
    }

    @OptIn(InternalCoroutinesApi::class)
    private suspend fun execute(store: PreferenceStore, payload: HttpRequestPayload?): Any? {
        val handler = target as HttpEngine
        if (!handler.coroutineContext.job.isActive) {
            throw EngineClosedException("HttpClientEngine already closed")
        }
        val originalContext = coroutineContext
        // The call job is a child of the engine's job, so it is cancelled when the engine's job is
        // cancelled.
        val parentJob = handler.coroutineContext.get(Job) as Job?
        var ctx =
            handler.coroutineContext.plus(Job(parentJob)).plus(CoroutineName("call-context"))
        // Telemetry and logging values come from the caller's context. Without this copy they
        // would be lost, because the new context is built from the engine's context. With no
        // logging element present, an empty map is used.
        val telemetryData = BindingAdapters.telemetryData(originalContext)
        ctx = ctx.plus(TelemetryContext(telemetryData))
        val loggingElement =
            originalContext.get(LoggingContextElement.logger) as LoggingContextElement?
        val values = if (loggingElement != null) loggingElement.values else emptyMap()
        ctx = ctx.plus(LoggingContextElement(values))
        // The thread context element is added only when the caller's context holds a thread
        // holder.
        val threadHolder = ThreadHolders.find(originalContext)
        val threadCtx = if (threadHolder != null) CoroutineThreadContext(threadHolder) else null
        var finalCtx = ctx
        if (threadCtx != null) {
            finalCtx = ctx.plus(threadCtx)
        }
        // Tie the call job to the caller's job so cancellation propagates both ways
        val retryElement = originalContext.get(Job)
        if (retryElement != null) {
            val jobInner = finalCtx.get(Job)!!
            // Setting onCancelling to true fires the handler as soon as the caller starts
            // cancelling. Setting invokeImmediately to true fires it at once if the caller is
            // already cancelling.
            val disposableRetry = retryElement.invokeOnCompletion(
                onCancelling = true,
                invokeImmediately = true,
                handler = DispatchingFunction(jobInner, 26) as (Throwable?) -> Unit
            )
            // The handle returned above is passed to the call job's completion handler.
            jobInner.invokeOnCompletion(DispatchingFunction(disposableRetry, 27) as (Throwable?) -> Unit)
        }
        // CallContextElement exposes the assembled context to the engine. The await suspends the
        // caller until the engine finishes and rethrows any failure from the engine.
        return handler.async(finalCtx.plus(CallContextElement(finalCtx))) {
            handler.execute(store, payload)
        }.await()
    }
}
