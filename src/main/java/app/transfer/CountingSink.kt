/*
 * Passes writes straight to the given sink. Each write's byteCount is added to the counter only
 * after the write returns, so a write that throws is not counted.
 */
package app.transfer

import metrics.AttributeMap
import metrics.Attributes
import okio.Buffer
import okio.BufferedSink
import okio.Sink
import okio.Timeout
import app.session.SessionHolder

internal class CountingSink(
    val sink: BufferedSink,
    val counter: SessionHolder,
    attributes: Attributes,
) : Sink {
    val attributes: AttributeMap = attributes

    override fun close() {
        // Emit runs before close so buffered bytes reach the underlying sink first.
        sink.emit()
        sink.close()
    }

    override fun flush() {
        sink.flush()
    }

    override fun timeout(): Timeout = sink.timeout()

    override fun write(source: Buffer, byteCount: Long) {
        sink.write(source, byteCount)
        counter.add(byteCount, attributes)
    }
}
