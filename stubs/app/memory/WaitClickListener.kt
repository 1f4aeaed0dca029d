// Stand-in for a renamed internal of the image loader coil (its strong memory cache's entry), as
// app.memory.LruMemoryCache names it: a cached bitmap with its extras and its size in bytes.
package app.memory

import android.graphics.Bitmap

class WaitClickListener(val bitmap: Bitmap, val extras: Map<String, Any>, val size: Int)
