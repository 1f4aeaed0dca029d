// Stand-in for a renamed internal of Glide's disk cache (used by kinds of app.sdk.SdkHandler that the program does not construct).
package caching

import app.transform.Key2
import java.io.File

interface CacheContract {
    fun getCacheDirectory(key: Key2): File?

    fun onReset()
}
