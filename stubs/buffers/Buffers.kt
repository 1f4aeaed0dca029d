// Stand-in for a renamed internal of a served library's buffer pool (used by kinds of app.sdk.SdkHandler that the program does not construct).
package buffers

open class Buffer

/** A buffer of a fixed capacity. */
class SizedBuffer(val capacity: Int) : Buffer()

interface BufferFactory {
    fun call(): Buffer
}
