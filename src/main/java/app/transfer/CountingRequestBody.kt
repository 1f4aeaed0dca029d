/*
 * Forwards length, content type and the duplex and one-shot flags to the wrapped body. Bytes are
 * counted by routing its writes through a CountingSink.
 */
package app.transfer

import metrics.Attributes
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.buffer
import okio.BufferedSink
import app.session.SessionHolder

internal class CountingRequestBody(
    val delegate: RequestBody,
    val counter: SessionHolder,
    val attributes: Attributes,
) : RequestBody() {
    override fun contentLength(): Long = delegate.contentLength()

    override fun contentType(): MediaType? = delegate.contentType()

    override fun isDuplex(): Boolean = delegate.isDuplex()

    override fun isOneShot(): Boolean = delegate.isOneShot()

    override fun writeTo(sink: BufferedSink) {
        val sink = CountingSink(sink, counter, attributes).buffer()
        delegate.writeTo(sink)
        // Emit pushes bytes still held in the buffer down to CountingSink so they are counted. It
        // is skipped if the delegate already closed the sink.
        if (sink.isOpen) {
            sink.emit()
        }
    }
}
