// Stand-in for a renamed internal of Cronet's Java URL request (used by kinds of app.push.IamTaskRunner that the program does not construct): the request, its callback queue, a read task, redirect and finished-request info.
package net

import java.util.concurrent.Executor

/** Runs callbacks in order, each under a name. */
interface CallbackQueue {
    fun enqueue(task: Runnable, name: String)
}

class RequestWrapper(val callback: CallbackQueue, private val executor: Executor) {
    var redirectUrl: String? = null

    /** Runs [task] ([name] says what it does) on the request's executor. */
    fun submit(task: Runnable, name: String) = executor.execute(task)
}

/** A task of [request] that hands on to [callback] (run when it is a Runnable). */
class NetworkTask(val request: RequestWrapper, val callback: Any?, val kind: Int) : Runnable {
    override fun run() {
        (callback as? Runnable)?.run()
    }
}

class RedirectInfo(val url: String?)

class ResponseInfo(val url: String?)

interface ResponseHandler {
    fun onRequestFinished(info: ResponseInfo)
}
