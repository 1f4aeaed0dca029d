package app.ads

/** The sync calls that MapEventDispatcher forwards to each client of its map. */
interface SyncHandler {
    suspend fun startSync()

    suspend fun stopSync()

    suspend fun refreshSync()
}
