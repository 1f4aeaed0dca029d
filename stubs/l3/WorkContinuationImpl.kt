// Stand-in for a renamed internal of WorkManager (WorkContinuationImpl, a work continuation: workManagerImpl its work manager,
// ids its work ids, parents the continuations it waits for; prerequisitesFor gives all their ids) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package l3

class WorkContinuationImpl(@JvmField val workManagerImpl: WorkManagerImpl, @JvmField val ids: List<String>, @JvmField val parents: List<WorkContinuationImpl>) {
    /** Its configuration, work database and schedulers. */
    class WorkManagerImpl(@JvmField val configuration: Any?, @JvmField val workDatabase: WorkDatabase, @JvmField val schedulers: List<Any?>)

    /** The work database: beginTransaction, setTransactionSuccessful, endTransaction; enqueued holds the ids. */
    class WorkDatabase {
        @JvmField val enqueued = ArrayList<String>()
        private var pending = ArrayList<String>()
        private var successful = false

        fun beginTransaction() { successful = false; pending = ArrayList() }
        fun setTransactionSuccessful() { successful = true }
        fun endTransaction() { if (successful) enqueued.addAll(pending); pending = ArrayList() }
        fun add(ids: List<String>) { pending.addAll(ids) }
    }

    companion object {
        @JvmStatic
        fun prerequisitesFor(continuation: WorkContinuationImpl): Set<String> {
            val ids = HashSet<String>()
            for (parent in continuation.parents) {
                ids.addAll(parent.ids)
                ids.addAll(prerequisitesFor(parent))
            }
            return ids
        }
    }
}
