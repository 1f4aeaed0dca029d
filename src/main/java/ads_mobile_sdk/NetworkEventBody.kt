// The program's class in the ads SDK's renamed package: the coroutine body that kind 2 of
// app.network2.NetworkCallbackHandler launches when a network is lost (kind 1 here), with the time of the event and the
// SDK's network monitor (the kind is a copy of the SDK's; the program does not construct it). The monitor keeps no state
// that this body could update, so it only carries the event.
package ads_mobile_sdk

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class NetworkEventBody(
    @JvmField val kind: Int,
    @JvmField val time: Any?,
    @JvmField val monitor: Any?,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = Unit
}
