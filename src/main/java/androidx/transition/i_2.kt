package androidx.transition

import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * Runs [block] (a suspend function of the scope, given as (scope, continuation)) as a coroutine in
 * [context] and completes the future (AndroidCompat.toListenableFuture) with its result, its
 * failure, or as cancelled; cancelling the future cancels the coroutine.
 */
class i_2(
    private val context: CoroutineContext,
    private val start: CoroutineStart,
    private val block: (Any?, Any?) -> Any?,
) : CallbackToFutureAdapter.Resolver<Any?> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        val job = CoroutineScope(context).launch(start = start) {
            try {
                val result = suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> block(this, continuation) }
                completer.set(result)
            } catch (e: CancellationException) {
                completer.setCancelled()
            } catch (t: Throwable) {
                completer.setException(t)
            }
        }
        completer.addCancellationListener({ job.cancel() }, { it.run() })
        return job
    }
}
