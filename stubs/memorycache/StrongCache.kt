// Stand-ins for coil's internal strong memory cache types (coil 2.7.0 keeps them internal). Used by
// app.util2.SharedHelper (kind 18: a size-bounded bitmap cache that hands bitmaps too large for it,
// and entries it evicts, to a weak cache).
package memorycache

import android.graphics.Bitmap
import androidx.collection.LruCache
import app.util2.SharedHelper
import coil.memory.MemoryCache
import screens.WeakCache

/** A memory cache of bitmaps that holds them strongly. */
interface StrongCache {
    fun trimMemory(level: Int)
    fun set(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<*, *>)
    fun get(key: MemoryCache.Key): MemoryCache.Value?
}

/** A cached bitmap with its extras and its size in bytes. */
class InternalValue(@JvmField val bitmap: Bitmap, @JvmField val extras: Map<*, *>, @JvmField val size: Int)

/**
 * The strong cache's LRU map, bounded by the bytes of its bitmaps; an evicted entry goes on to the
 * weak cache of [owner] (its primary).
 */
class SizedLruCache(maxSize: Int, private val owner: SharedHelper) : LruCache<MemoryCache.Key, InternalValue>(maxSize) {
    override fun sizeOf(key: MemoryCache.Key, value: InternalValue): Int = value.size

    override fun entryRemoved(evicted: Boolean, key: MemoryCache.Key, oldValue: InternalValue, newValue: InternalValue?) {
        if (evicted) {
            (owner.primary as WeakCache).set(key, oldValue.bitmap, oldValue.extras, oldValue.size)
        }
    }
}
