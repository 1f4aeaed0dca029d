package ads.nativeads

import aws.smithy.kotlin.runtime.util.OperatingSystem
import aws.smithy.kotlin.runtime.util.OsFamily

/** The served SDK's operating system description (family and version), under the name PlatformEnv uses. */
internal typealias ChannelVideoController = OperatingSystem

/** The served SDK's operating system families, under the name PlatformEnv uses. */
internal typealias PlatformOs = OsFamily

/** What PlatformEnv offers: the running system, environment variables and file contents. */
internal interface Platform {
    val platform: ChannelVideoController

    fun getenv(key: String): String?

    /** The file's bytes, or null when it can't be read. */
    suspend fun readFileBytes(path: String): ByteArray?
}
