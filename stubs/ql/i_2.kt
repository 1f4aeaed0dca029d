// Stand-in for a renamed internal of Okio (a buffered source read as an InputStream; the kind only picks this adapter) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package ql

import java.io.InputStream
import okio.BufferedSource

class i_2(private val source: BufferedSource, kind: Int) : InputStream() {
    override fun read(): Int = if (source.exhausted()) -1 else source.readByte().toInt() and 0xff

    override fun read(b: ByteArray, off: Int, len: Int): Int = source.read(b, off, len)

    override fun available(): Int = minOf(source.buffer.size, Int.MAX_VALUE.toLong()).toInt()

    override fun close() = source.close()
}
