// Stand-in for a renamed internal of coil (a source that keeps the exception of a failed read in a instead of throwing it) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package c8

import okio.Buffer
import okio.ForwardingSource
import okio.Source

class b_2(delegate: Source) : ForwardingSource(delegate) {
    @JvmField
    var a: Exception? = null

    override fun read(sink: Buffer, byteCount: Long): Long =
        try {
            super.read(sink, byteCount)
        } catch (e: Exception) {
            a = e
            throw e
        }
}
