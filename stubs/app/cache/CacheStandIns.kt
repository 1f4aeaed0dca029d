// Stand-in for a renamed internal of coil's disk cache (used by kinds of app.core.UiDelegate that the program does not construct): the cache an editor commits to, and a snapshot handle.
package app.cache

interface DiskCache {
    /** The snapshot of [key]'s entry, or null when it has none. */
    fun get(key: String): Any?
}

class SnapshotHandle(val snapshot: Any, val kind: Int)
