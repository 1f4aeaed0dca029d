// Stand-in for a renamed internal of AWS smithy-kotlin's byte read channel (used by kinds of app.dispatch3.GenericWorker that the program does not construct).
package stream

import aws.smithy.kotlin.runtime.io.SdkBuffer

interface ByteSource {
    suspend fun readBounded(sink: SdkBuffer, limit: Long): Long
    fun cancel(): Boolean
    fun isExhausted(): Boolean
}
