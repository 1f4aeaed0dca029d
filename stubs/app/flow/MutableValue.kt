// Stand-in for a renamed internal of kotlinx-coroutines' mutable state (used by kinds of app.dispatch3.DispatchingFunction that the program does not construct).
package app.flow

class MutableValue(var value: Any?) {
    fun update(newValue: Any?) {
        value = newValue
    }
}
