package app.transfer

import metrics.AttributeMap
import metrics.Attributes
import ql.j_2
import ql.l_2
import ql.o0_2
import ql.r0_2
import app.session.SessionHolder

internal class CountingSource(
    val delegate: l_2,
    val counter: SessionHolder,
    attributes: Attributes,
) : o0_2 {
    val attributes: AttributeMap = attributes

    override fun close() {
        delegate.close()
    }

    /**
     * Only positive results are added, so zero or negative returns never change counter.
     */
    override fun read(sink: j_2, byteCount: Long) = delegate.read(sink, byteCount).also {
        if (it > 0) {
            counter.add(it, attributes)
        }
    }

    override fun timeout(): r0_2 = delegate.timeout()
}
