/*
 * Writes the byte array to the path and replaces any existing contents. The stream is closed even
 * if the write throws.
 */
package ads.nativeads

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

@Throws(FileNotFoundException::class, IOException::class)
internal fun writeStreamFile(path: String, bytes: ByteArray) {
    val file = File(path)
    // use closes the stream when done
    FileOutputStream(file).use { output ->
        output.write(bytes)
    }
}
