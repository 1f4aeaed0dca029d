// Stand-in for a renamed internal of coil's weak memory cache (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.memory.weak

import android.graphics.Bitmap
import coil.memory.MemoryCache
import java.lang.ref.WeakReference

/** Keeps bitmaps by key through weak references, with their extras and sizes. */
class WeakBitmapCache {
    class Entry(bitmap: Bitmap, val extras: Map<String, Any>, val size: Int) {
        val bitmap = WeakReference(bitmap)
    }

    private val entries = HashMap<MemoryCache.Key, Entry>()

    @Synchronized
    fun put(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>, size: Int) {
        entries[key] = Entry(bitmap, extras, size)
    }

    @Synchronized
    fun get(key: MemoryCache.Key): Bitmap? = entries[key]?.bitmap?.get()
}
