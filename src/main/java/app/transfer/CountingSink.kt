package app.transfer

import metrics.AttributeMap
import metrics.Attributes
import ql.j_2
import ql.k_2
import ql.n0_2
import ql.r0_2
import app.session.SessionHolder

internal class CountingSink(
    val sink: k_2,
    val counter: SessionHolder,
    attributes: Attributes,
) : n0_2 {
    val attributes: AttributeMap = attributes

    override fun close() {
        sink.emit()
        sink.close()
    }

    override fun flush() {
        sink.flush()
    }

    override fun timeout(): r0_2 = sink.timeout()

    /**
     * The count is added only after the write returns, so a write that throws adds nothing to
     * counter.
     */
    override fun write(source: j_2, byteCount: Long) {
        sink.write(source, byteCount)
        counter.add(byteCount, attributes)
    }
}
