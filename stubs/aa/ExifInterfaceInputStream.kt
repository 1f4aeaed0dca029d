// Stand-in for a renamed internal of coil (ExifInterfaceInputStream: the input stream EXIF data is read from; it reports nothing available, so the
// EXIF reader does not rely on available()) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package aa

import java.io.InputStream

class ExifInterfaceInputStream(private val delegate: InputStream) : InputStream() {
    override fun read(): Int = delegate.read()
    override fun read(b: ByteArray, off: Int, len: Int): Int = delegate.read(b, off, len)
    override fun skip(n: Long): Long = delegate.skip(n)
    override fun available(): Int = 0
    override fun close() = delegate.close()
}
