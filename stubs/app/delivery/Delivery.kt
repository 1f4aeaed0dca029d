// Stand-in for a renamed internal of Volley's response delivery and coil's disk cache editor (used by kinds of app.core.UiDelegate that the program does not construct).
package app.delivery

import android.os.Handler
import app.callback.DeliveryCallback
import app.reply.NetworkResponse
import app.request.NetworkRequest
import java.util.concurrent.Executor

/** Runs tasks on the handler's thread. */
class HandlerExecutor(val kind: Int, private val handler: Handler) : Executor {
    override fun execute(command: Runnable) {
        handler.post(command)
    }
}

/** Delivers [response] of [request]: marks it and runs the callback. */
class DeliveryTask(
    val request: NetworkRequest,
    val response: NetworkResponse,
    val callback: DeliveryCallback?,
    val kind: Int,
    val intermediate: Boolean,
) : Runnable {
    override fun run() {
        request.addMarker(if (intermediate) "intermediate-response" else "done")
        callback?.run()
    }
}

/** An edit of a disk cache entry. */
interface CacheEditor {
    val cache: Any
    val entry: Any
    fun setCommitted(committed: Boolean)
}
