// Stand-in for coil's internal weak memory cache (coil 2.7.0 keeps it internal). Used by
// app.util2.SharedHelper (kind 18) and memorycache.SizedLruCache.
package screens

import android.graphics.Bitmap
import coil.memory.MemoryCache

/** A memory cache that keeps bitmaps only weakly. */
interface WeakCache {
    fun set(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<*, *>, size: Int)
}
