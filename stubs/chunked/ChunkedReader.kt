// Stand-in for a renamed internal of AWS smithy-kotlin's aws-chunked reader (used by kinds of app.dispatch3.GenericWorker that the program does not construct): the current chunk and whether the last one was sent.
package chunked

import aws.smithy.kotlin.runtime.io.SdkBuffer

class ChunkedReader(
    val source: Any?,
    val signer: Any?,
    val config: Any?,
    var previousSignature: ByteArray?,
    val trailingHeaders: Any?,
) {
    val chunk = Chunk()
    var lastChunkSent = false

    /** Whether the current chunk still holds bytes to read (this stand-in signs no new chunks). */
    fun ensureValidChunk(): Boolean = chunk.inner.size > 0L

    class Chunk {
        val inner = SdkBuffer()

        fun read(sink: SdkBuffer, limit: Long): Long = inner.read(sink, limit)
    }
}
