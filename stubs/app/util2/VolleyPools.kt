// Stand-in for a renamed internal of Volley's byte array pool and header merge (used by kinds of app.datetime.SharedUtils that the program does not construct).
package app.util2

import net.Header
import java.io.ByteArrayOutputStream

/** Recycles byte arrays of at least the asked size, keeping at most [limit] bytes pooled. */
class BufferPool(private val limit: Int) {
    private val buffers = ArrayList<ByteArray>()
    private var pooled = 0

    @Synchronized
    fun get(size: Int): ByteArray {
        val index = buffers.indexOfFirst { it.size >= size }
        if (index < 0) return ByteArray(size)
        val buffer = buffers.removeAt(index)
        pooled -= buffer.size
        return buffer
    }

    @Synchronized
    fun release(buffer: ByteArray?) {
        if (buffer == null || buffer.size > limit) return
        buffers.add(buffer)
        pooled += buffer.size
        while (pooled > limit) pooled -= buffers.removeAt(0).size
    }
}

/** A byte stream whose buffer comes from, and goes back to, a [BufferPool]. */
class PooledByteArrayOutputStream(private val pool: BufferPool, size: Int) : ByteArrayOutputStream(0) {
    init {
        buf = pool.get(maxOf(size, 256))
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        grow(count + len)
        super.write(b, off, len)
    }

    override fun write(b: Int) {
        grow(count + 1)
        super.write(b)
    }

    private fun grow(needed: Int) {
        if (needed <= buf.size) return
        val bigger = pool.get(needed * 2)
        System.arraycopy(buf, 0, bigger, 0, count)
        pool.release(buf)
        buf = bigger
    }

    override fun close() {
        pool.release(buf)
        buf = ByteArray(0)
        super.close()
    }
}

/** The cached entry whose headers a request's response may take: [def] is null when nothing is cached. */
class HeaderSource(val def: CachedHeaders?) {
    class CachedHeaders(val key: String?, val allHeaders: List<Header>?, val headers: Map<String, String>)
}
