// Stand-in for internal classes of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk; served by no
// registry). The SDK never loads an ad here. This file holds the SDK's network monitors that kinds 1 and 2 of
// app.network2.NetworkCallbackHandler update, and the coroutine bodies that kind 2 launches.
package ads_mobile_sdk

import android.content.Context
import android.net.Network
import android.net.NetworkCapabilities
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The default network (d) and its capabilities (c), for the context (a). */
class e32(@JvmField val a: Context) {
    @JvmField
    var c: NetworkCapabilities? = null

    @JvmField
    var d: Network? = null
}

/** The monitor whose events run on its scope (b_3); it keeps the latest network and capabilities reported. */
class p22(@JvmField val b_3: CoroutineScope) {
    @Volatile
    var network: Network? = null

    @Volatile
    var capabilities: NetworkCapabilities? = null
}

/** A network became available at [time]. */
class e22(@JvmField val monitor: p22, @JvmField val time: Any?, @JvmField val network: Network, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        monitor.network = network
    }
}

/** A network's capabilities changed at [time]. */
class g22(
    @JvmField val monitor: p22,
    @JvmField val time: Any?,
    @JvmField val network: Network,
    @JvmField val capabilities: NetworkCapabilities,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        monitor.network = network
        monitor.capabilities = capabilities
    }
}
