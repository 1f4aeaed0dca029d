// Stand-in for a renamed internal of coil (the weak memory cache's entry: a the bitmap's identity hash, b the weak
// reference to it, c its extras, d its size) (used by kinds of app.news.list.VersatileHolder that the program does
// not construct).
package j8

import android.graphics.Bitmap
import java.lang.ref.WeakReference

class f_2(
    @JvmField val a: Int,
    @JvmField val b: WeakReference<Bitmap>,
    @JvmField val c: Map<String, Any>,
    @JvmField val d: Int,
)
