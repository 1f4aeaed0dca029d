// Stand-in for a renamed internal of AWS smithy-kotlin's I/O (used by kinds of app.netcore.AwsServiceAdapter that the
// program does not construct): a buffered sink over an in-memory SdkBuffer, as the program's d7.OutputWriter.
package app.io

import aws.smithy.kotlin.runtime.io.SdkBuffer
import d7.ByteReader
import d7.OutputWriter
import java.nio.ByteBuffer

class ByteWriter : OutputWriter {
    private val data = SdkBuffer()
    private var open = true

    override fun buffer(): SdkBuffer = data

    override fun emit() {}

    override fun flush() {}

    override fun write(bytes: SdkBuffer, length: Long) = data.write(bytes, length)

    override fun writeAll(source: ByteReader): Long {
        var total = 0L
        while (true) {
            val read = source.read(data, 8192L)
            if (read == -1L) return total
            total += read
        }
    }

    override fun writeUtf8(length: Int, string: String) = data.writeUtf8(string, 0, length)

    override fun write(src: ByteBuffer): Int {
        val count = src.remaining()
        val bytes = ByteArray(count)
        src.get(bytes)
        data.write(bytes, 0, count)
        return count
    }

    override fun isOpen(): Boolean = open

    override fun close() {
        open = false
    }

    /** The bytes written so far. */
    fun toByteArray(): ByteArray = data.peek().readByteArray()
}
