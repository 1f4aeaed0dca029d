// Stand-in for a renamed internal of a served library's state-change runnable (used by kinds of app.network2.NetworkCallbackHandler that the program does not construct): tells a listener whether the network is available.
package support

interface StateListener {
    fun onStateChanged(available: Boolean)
}

class StateChangeTask(val kind: Int, val callback: Any?, val available: Boolean) : Runnable {
    override fun run() {
        (callback as? StateListener)?.onStateChanged(available)
    }
}
