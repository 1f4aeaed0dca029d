// Stand-in for a renamed internal of coil (BitmapFactoryDecoder's ExceptionCatchingSource: a source that keeps the exception of a failed read in exception as it throws it) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package c8

import okio.Buffer
import okio.ForwardingSource
import okio.Source

class ExceptionCatchingSource(delegate: Source) : ForwardingSource(delegate) {
    @JvmField
    var exception: Exception? = null

    override fun read(sink: Buffer, byteCount: Long): Long =
        try {
            super.read(sink, byteCount)
        } catch (e: Exception) {
            exception = e
            throw e
        }
}
