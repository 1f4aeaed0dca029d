// The program's class in the ads SDK's renamed package: the coroutine body that app.ads.RequestEventForwarder launches for one map
// entry (a copy of the SDK's; the program does not construct it). It hands the stop on to the entry's client when the
// client is a RequestEventObserver.
package ads_mobile_sdk

import app.ads.RequestEventObserver
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class wc1(
    @JvmField val key: String,
    @JvmField val toClient: Any?,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (toClient as? RequestEventObserver)?.dispatchStop()
    }
}
