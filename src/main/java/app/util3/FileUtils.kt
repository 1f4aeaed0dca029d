package app.util3

import okhttp3.ResponseBody
import java.io.File
import java.io.IOException

/**
 * The read-aloud audio file: isSaved tells the player service that a local file is ready to play.
 */
object FileUtils {
    @JvmField
    var isSaved = false

    /**
     * Writes the body to the file, replacing what it held. Returns false when writing fails.
     */
    @JvmStatic
    fun writeResponseBody(file: File, body: ResponseBody): Boolean {
        return try {
            body.byteStream().use { input ->
                file.outputStream().use { output -> input.copyTo(output) }
            }
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }
}
