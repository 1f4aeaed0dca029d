package app.core

import com.airbnb.lottie.network.FileExtension
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Files of animations fetched from the network, kept in [directory]. A download is first written
 * to a temp file (UiDelegate.parseAnimation renames it once it parsed).
 */
class AnimationCache(private val directory: File) {

    fun cacheDirectory(): File {
        if (!directory.isDirectory) directory.mkdirs()
        return directory
    }

    /** Copies [stream] into the temp file of [url] in [format] and returns that file. */
    fun writeTempCacheFile(url: String, stream: InputStream, format: FileExtension): File {
        val file = File(cacheDirectory(), cacheFileName(url, format, true))
        stream.use { input -> FileOutputStream(file).use { input.copyTo(it) } }
        return file
    }

    companion object {
        /**
         * "lottie_cache_" plus the URL with every character outside letters and digits made "_",
         * then the format's extension (with ".temp" appended for a temp file).
         */
        @JvmStatic
        fun cacheFileName(url: String, format: FileExtension, temp: Boolean): String {
            val name = "lottie_cache_" + url.replace(Regex("[^A-Za-z0-9]"), "_")
            return name + if (temp) format.tempExtension() else format.extension
        }
    }
}
