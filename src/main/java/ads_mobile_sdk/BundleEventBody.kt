// The program's class in the ads SDK's renamed package: the coroutine body that app.ads.BundleEventForwarder launches for
// one map entry (the forwarder is a copy of the SDK's; the program does not construct it). It hands the bundle on to the
// entry's client when the client observes bundles.
package ads_mobile_sdk

import android.os.Bundle
import app.ads.BundleEventObserver
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class BundleEventBody(
    @JvmField val key: String,
    @JvmField val toClient: Any?,
    completion: Continuation<*>?,
    @JvmField val bundle: Bundle?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (toClient as? BundleEventObserver)?.dispatchBundle(bundle)
    }
}
