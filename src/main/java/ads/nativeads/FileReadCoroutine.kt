package ads.nativeads

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException

/**
 * Reads the whole file into one array. The reported length is only a hint: the result follows what
 * the stream actually yields, shorter or longer.
 */
@Throws(IOException::class)
internal fun consumeFileStream(path: String): ByteArray {
    val file = File(path)
    return FileInputStream(file).use { input ->
        // Create an array big enough to hold all the data the file reports.
        val length = file.length()
        // A ByteArray is indexed by Int, so a file past Int.MAX_VALUE bytes cannot be held.
        if (length > Int.MAX_VALUE) {
            throw OutOfMemoryError("File $file is too big ($length bytes) to fit in memory.")
        }
        var remaining = length.toInt()
        var result = ByteArray(remaining)
        var offset = 0
        while (remaining > 0) {
            val read = input.read(result, offset, remaining)
            // read returns -1 at end of stream; a short read just continues at the new offset.
            if (read < 0) break
            remaining -= read
            offset += read
        }
        if (remaining > 0) {
            // The stream ended before the array was filled, so truncate it
            // to the bytes actually read.
            result = result.copyOf(offset)
        } else {
            // The buffer was completely filled, which means we may not have reached the
            // end of the file. Check if there's data to read.
            val c = input.read()
            if (c != -1) {
                // There's still more data to be read from this stream: collect the rest
                // in a growable buffer and append it to the result.
                ByteArrayOutputStream(8 * 1024 + 1).let {
                    it.write(c)
                    input.copyTo(it)
                    // Example: length 10 plus 5 extra bytes gives r = 15, and the extra bytes land
                    // at index 10. A negative r means the Int sum overflowed.
                    val r = length.toInt() + it.size()
                    if (r < 0) {
                        // The file is too big to fit in memory
                        throw OutOfMemoryError("File $file is too big to fit in memory.")
                    }
                    val last = it.toByteArray()
                    result = result.copyOf(r)
                    System.arraycopy(last, 0, result, length.toInt(), it.size())
                }
            }
        }
        result
    }
}
