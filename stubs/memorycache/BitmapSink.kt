// Stand-in for a renamed internal of coil's strong memory cache interface, in the form app.dispatch4.TaskDispatcher implements it
// (used by kinds of TaskDispatcher that the program does not construct). TaskDispatcher named it app.memory.CacheListener,
// which is the program's own list-item listener (app/collect/CollectVipFragment.kt), so it imports this one under that alias.
package memorycache

import android.graphics.Bitmap
import app.http.CacheEntry
import coil.memory.MemoryCache

interface BitmapSink {
    fun storeBitmap(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>)

    fun fetchItem(key: MemoryCache.Key): CacheEntry?
}
