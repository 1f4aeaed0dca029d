// Stand-in for a renamed internal of coil (the weak memory cache's entry value: identityHashCode the bitmap's identity hash,
// bitmap the weak reference to it, extras its extras, size its size) (used by kinds of app.news.list.VersatileHolder that
// the program does not construct).
package j8

import android.graphics.Bitmap
import java.lang.ref.WeakReference

class WeakCacheValue(
    @JvmField val identityHashCode: Int,
    @JvmField val bitmap: WeakReference<Bitmap>,
    @JvmField val extras: Map<String, Any>,
    @JvmField val size: Int,
)
