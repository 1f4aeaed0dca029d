// Stand-in for a renamed internal of WorkManager's network state (used by kinds of app.network2.NetworkCallbackHandler that the program does not construct).
package constraints

class NetworkState(
    val connected: Boolean,
    val validated: Boolean,
    val metered: Boolean,
    val notRoaming: Boolean,
    val blocked: Boolean,
)
