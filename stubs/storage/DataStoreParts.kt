// Stand-in for another version's names of DataStore's internal store (used only by the last kind of
// app.dispatch4.ChannelCollector, which the program does not construct): the store's cache of the current state,
// the final state a closed store ends in, and the read that refreshes the cache.
package storage

class FinalState(val finalException: Throwable)

interface StoreCache {
    fun currentState(): Any?
}

abstract class StoreController {
    abstract val cache: StoreCache

    /** Reads the stored data and updates the cache, under the store's lock when [requireLock]. */
    abstract suspend fun readAndUpdate(requireLock: Boolean)

    companion object {
        @JvmStatic
        suspend fun readAndUpdate(controller: StoreController, requireLock: Boolean) = controller.readAndUpdate(requireLock)
    }
}
