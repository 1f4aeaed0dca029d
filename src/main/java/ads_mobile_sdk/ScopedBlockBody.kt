// The program's class in the ads SDK's renamed package: the coroutine body the SDK's event forwarders launch. It runs
// the given block (a suspend CoroutineScope.() -> Unit, e.g. a SuspendLambda) in the launched coroutine's scope. Users:
// app.ads.*EventForwarder / LifecycleEventRelay / MapEventDispatcher / AdInspectorClosedListener and kinds of
// app.network2.NetworkCallbackHandler, none of which the program constructs.
package ads_mobile_sdk

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ScopedBlockBody(@JvmField val block: Any, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        (block as suspend CoroutineScope.() -> Unit).invoke(scope)
    }
}
