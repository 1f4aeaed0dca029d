// Stand-in for a renamed internal of WorkManager (a work continuation: l its work manager, o its work ids, parents the
// continuations it waits for; D gives all their ids) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package l3

class m_2(@JvmField val l: Manager, @JvmField val o: List<String>, @JvmField val parents: List<m_2>) {
    /** d the configuration, e the work database, g the schedulers. */
    class Manager(@JvmField val d: Any?, @JvmField val e: Database, @JvmField val g: List<Any?>)

    /** The work database: b begins a transaction, p marks it successful, f ends it; enqueued holds the ids. */
    class Database {
        @JvmField val enqueued = ArrayList<String>()
        private var pending = ArrayList<String>()
        private var successful = false

        fun b() { successful = false; pending = ArrayList() }
        fun p() { successful = true }
        fun f() { if (successful) enqueued.addAll(pending); pending = ArrayList() }
        fun add(ids: List<String>) { pending.addAll(ids) }
    }

    companion object {
        @JvmStatic
        fun D(continuation: m_2): Set<String> {
            val ids = HashSet<String>()
            for (parent in continuation.parents) {
                ids.addAll(parent.o)
                ids.addAll(D(parent))
            }
            return ids
        }
    }
}
