// Stand-in for a renamed internal of Room (its database: a, the scope its work runs in; e, its connections; g() stops
// its invalidation tracking) (used by a kind of app.ads.ReceiverInvoker that the program does not construct).
package o2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

open class y_2(@JvmField val e: Connections) {
    @JvmField
    val a: CoroutineScope = CoroutineScope(SupervisorJob())

    var isTracking = true
        private set

    fun g() {
        isTracking = false
    }

    /** The connection pool (f) and the open helper (g), if any. */
    class Connections(@JvmField val f: Any, @JvmField val g: Any?)
}
