// Stand-in for a renamed internal of a served library's switch state (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.toggle

/** A flag owned by [owner]. */
class SwitchState(val owner: Any, @Volatile var checked: Boolean)
