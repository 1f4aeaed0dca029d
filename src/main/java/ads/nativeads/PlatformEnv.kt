/*
 * Reports facts about the runtime. The platform getter works out the OS again on every read, the
 * two lazy values are computed once through ValueSupplier kinds 0 and 1, and file reads run on the
 * IO dispatcher.
 */
package ads.nativeads

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.Locale

internal object PlatformEnv : Platform {
   override val platform: ChannelVideoController
        get() {
            // Lowercases the OS name and strips everything except letters, digits and plus, so
            // "Mac OS X" becomes "macosx" and matches the check below.
            val os = Regex("[^a-z0-9+]").replace(System.getProperty("os.name").lowercase(Locale.US), "")
            val type =
                try {
                    Class.forName("android.os.Build")
                    PlatformOs.Android
                } catch (e: ClassNotFoundException) {
                    when {
                        os.contains("windows") -> PlatformOs.Windows
                        os.contains("linux") -> PlatformOs.Linux
                        os.contains("macosx") -> PlatformOs.MacOs
                        else -> PlatformOs.Unknown
                    }
                }

            return ChannelVideoController(type, runCatching { System.getProperty("os.version") }.getOrNull())
        }

    @Suppress("UNCHECKED_CAST")
    val isAndroid: Boolean by lazy(ValueSupplier(0) as () -> Boolean)

    @Suppress("UNCHECKED_CAST")
    val fileSeparator: String by lazy(ValueSupplier(1) as () -> String)

    override fun getenv(key: String): String? = System.getenv()[key]

    /**
     * Any IOException gives null, but the OutOfMemoryError that consumeFileStream throws for
     * oversized files still propagates.
     */
    override suspend fun readFileBytes(path: String): ByteArray? {
        return try {
            withContext(Dispatchers.IO) {
                consumeFileStream(path)
            }
        } catch (e: IOException) {
            null
        }
    }
}
