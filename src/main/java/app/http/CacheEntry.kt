/*
 * Cache entry metadata for length, chunking and staleness, with value equality over those three
 * properties.
 */
package app.http

abstract class CacheEntry {
    abstract fun getContentLength(): Long?

    abstract fun isChunked(): Boolean

    open fun isStale(): Boolean = false

    override fun equals(other: Any?): Boolean {
        if (other !is CacheEntry) {
            return false
        }
        // Entries of different subclasses are equal whenever all three values match.
        return other.getContentLength() == this.getContentLength() && other.isChunked() == this.isChunked() && other.isStale() == this.isStale()
    }
}
