// kotlinx-coroutines' scope helpers under a renamed name, in their defaults-taking form: launch launches a block in a scope,
// cancel cancels a scope. Handed on to the served kotlinx-coroutines (users: app.ads.AdInspectorClosedListener and a kind of
// app.ads.ReceiverInvoker, which the program does not construct).
package ok

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.cancellation.CancellationException

object CoroutineScopes {
    /** Launches [block] (a suspend CoroutineScope.() -> Unit) in [scope]; a null [start] is the default start. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun launch(scope: Any?, context: CoroutineContext, start: CoroutineStart?, block: Any, mask: Int): Job =
        (scope as CoroutineScope).launch(context, start ?: CoroutineStart.DEFAULT, block as suspend CoroutineScope.() -> Unit)

    /** Cancels [scope]'s job, with [cause] when one is given. */
    @JvmStatic
    fun cancel(scope: Any?, cause: CancellationException?) {
        (scope as CoroutineScope).cancel(cause)
    }
}
