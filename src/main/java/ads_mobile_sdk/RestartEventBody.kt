// The program's class in the ads SDK's renamed package: the coroutine body that app.ads.LifecycleEventRelay launches
// for one map entry on onRestart (the relay is a copy of the SDK's; the program does not construct it). It hands the event
// on to the entry's client when the client listens to lifecycle events.
package ads_mobile_sdk

import app.ads.LifecycleListener
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class RestartEventBody(@JvmField val relayCall: String, @JvmField val toClient: Any?, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (toClient as? LifecycleListener)?.onRestart()
    }
}
