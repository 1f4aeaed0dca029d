// The program's class in the ads SDK's renamed package: the coroutine body that app.ads.VisibilityEventForwarder launches
// for one map entry (a copy of the SDK's; the program does not construct it). It tells the entry's client that the ad is
// fully visible when the client listens for that.
package ads_mobile_sdk

import app.ads.FullVisibilityObserver
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class qn1(
    @JvmField val key: String,
    @JvmField val toClient: Any?,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (toClient as? FullVisibilityObserver)?.onFullyVisible()
    }
}
