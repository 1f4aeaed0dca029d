// Stand-in for a renamed internal of a served library's state subscriber (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.events

interface Subscriber {
    fun onStateChange(newState: Int) {}
}
