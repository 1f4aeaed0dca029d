// Stand-in for a renamed internal of Room (RoomDatabase, its database: coroutineScope, the scope its work runs in;
// connectionManager, its connections; stopInvalidationTracking() stops its invalidation tracking) (used by a kind of app.ads.ReceiverInvoker that the program does not construct).
package o2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

open class RoomDatabase(@JvmField val connectionManager: RoomConnectionManager) {
    @JvmField
    val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob())

    var isTracking = true
        private set

    fun stopInvalidationTracking() {
        isTracking = false
    }

    /** The connection pool (connectionPool) and the open helper (supportOpenHelper), if any. */
    class RoomConnectionManager(@JvmField val connectionPool: Any, @JvmField val supportOpenHelper: Any?)
}
