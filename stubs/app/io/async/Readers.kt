// Stand-in for a renamed internal of AWS smithy-kotlin's source-to-channel reader (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.io.async

import app.io.BufferedChannel
import app.io.ReadChannel
import aws.smithy.kotlin.runtime.io.SdkBuffer
import aws.smithy.kotlin.runtime.io.SdkSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

object ReaderDispatchers {
    val IO: CoroutineContext = Dispatchers.IO
}

/** Pumps a source into [channel]. */
class SourceChannelReader : ReadChannel {
    val channel = BufferedChannel(8192)
    var job: Job? = null

    suspend fun readAll(source: SdkSource) {
        val buffer = SdkBuffer()
        try {
            while (source.read(buffer, 8192L) != -1L) {
                val bytes = buffer.readByteArray()
                channel.buffer.write(bytes, 0, bytes.size)
                channel.afterWrite(bytes.size)
            }
            channel.close(null)
        } catch (e: Throwable) {
            channel.close(e)
            throw e
        } finally {
            source.close()
        }
    }

    override fun isClosedForWrite(): Boolean = channel.isClosedForWrite()

    override fun closedCause(): Throwable? = channel.closedCause()
}
