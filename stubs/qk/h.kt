// Stand-in for another version's name (used only by kind 3 of app.dispatch4.ChannelCollector, which the program does
// not construct): what takes each value a flow emits.
package qk

interface h<T> {
    suspend fun f(value: T)
}
