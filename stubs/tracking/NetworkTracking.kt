// Stand-in for a renamed internal of WorkManager's network state tracker (used by kinds of app.network2.NetworkCallbackHandler that the program does not construct): reads the active network's state and keeps the current one.
package tracking

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import constraints.NetworkState

object NetworkStates {
    @JvmStatic
    fun read(manager: ConnectivityManager, blocked: Boolean): NetworkState {
        val info = manager.activeNetworkInfo
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
        return NetworkState(
            info?.isConnected == true,
            capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true,
            manager.isActiveNetworkMetered,
            info != null && !info.isRoaming,
            blocked,
        )
    }
}

class NetworkStateTracker(val connectivityManager: ConnectivityManager) {
    val lock = Any()
    var blocked = false
    var currentState: NetworkState? = null

    fun initialState(): NetworkState = NetworkStates.read(connectivityManager, blocked)

    fun setState(state: NetworkState) {
        synchronized(lock) { currentState = state }
    }
}
