/*
 * Reads through the delegate and adds each read's returned byte count to the counter, tagged with
 * the shared attributes.
 */
package app.transfer

import metrics.AttributeMap
import metrics.Attributes
import okio.Buffer
import okio.BufferedSource
import okio.Source
import okio.Timeout
import app.session.SessionHolder

internal class CountingSource(
    val delegate: BufferedSource,
    val counter: SessionHolder,
    attributes: Attributes,
) : Source {
    val attributes: AttributeMap = attributes

    override fun close() {
        delegate.close()
    }

    override fun read(sink: Buffer, byteCount: Long) = delegate.read(sink, byteCount).also {
        // A read returns -1 at end of stream, so only positive results are counted.
        if (it > 0) {
            counter.add(it, attributes)
        }
    }

    override fun timeout(): Timeout = delegate.timeout()
}
