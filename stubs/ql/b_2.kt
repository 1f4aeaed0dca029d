// Okio's buffering helpers under a renamed name: c buffers a source, b a sink (used by kinds of ads.nativeads.SwitchTask
// that the program does not construct).
package ql

import okio.BufferedSink
import okio.BufferedSource
import okio.Sink
import okio.Source
import okio.buffer

object b_2 {
    @JvmStatic
    fun c(source: Source): BufferedSource = source.buffer()

    @JvmStatic
    fun b(sink: Sink): BufferedSink = sink.buffer()
}
