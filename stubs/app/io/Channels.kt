// Stand-in for a renamed internal of AWS smithy-kotlin's byte channels (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.io

import java.io.ByteArrayOutputStream

interface ReadChannel {
    fun isClosedForWrite(): Boolean

    fun closedCause(): Throwable?
}

/** A channel over an in-memory buffer: bytes written to [buffer] become readable after [afterWrite]. */
class BufferedChannel(capacity: Int) : ReadChannel {
    class Limits(val maxCapacity: Int)

    val limits = Limits(Int.MAX_VALUE)
    val buffer = ByteArrayOutputStream(capacity)
    var available = 0
        private set
    private var closed = false
    private var cause: Throwable? = null

    fun afterWrite(count: Int) {
        available += count
    }

    fun close(cause: Throwable?) {
        closed = true
        this.cause = cause
    }

    override fun isClosedForWrite(): Boolean = closed

    override fun closedCause(): Throwable? = cause
}
