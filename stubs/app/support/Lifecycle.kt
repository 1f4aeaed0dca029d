// Stand-in for a renamed internal of a served library's lifecycle listeners (used by kinds of app.netcore.AwsServiceAdapter that the program does not construct).
package app.support

interface Listener {
    fun onStart()
}

interface Lifecycle {
    fun notifyStart(o: Listener?)
}

interface ListenerRegistry {
    fun addListener(o: Listener?)
}
