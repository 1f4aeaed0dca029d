// Stand-in for a renamed internal of Glide's byte-buffer helpers (used by kinds of app.netcore.PageEndPushHelper that the program does not construct): hands on to the served ByteBufferUtil.
package buffers

import com.bumptech.glide.util.ByteBufferUtil
import java.io.File
import java.nio.ByteBuffer

object BufferWriter {
    /** Writes the buffer's remaining bytes to the file. */
    @JvmStatic
    fun write(buffer: ByteBuffer, file: File) = ByteBufferUtil.toFile(buffer, file)
}
