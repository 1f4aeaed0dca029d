// Stand-in for a renamed internal of AWS smithy-kotlin's HttpBody kinds (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.http.body

import app.io.ReadChannel
import aws.smithy.kotlin.runtime.io.SdkSource

interface HttpBody {
    val contentLength: Long?
    val isOneShot: Boolean
}

object EmptyBody : HttpBody {
    override val contentLength: Long? = 0L
    override val isOneShot = false
}

/** A body read from a source that [readFrom] opens. */
abstract class SourceBody(override val contentLength: Long?, override val isOneShot: Boolean) : HttpBody {
    abstract fun readFrom(): SdkSource
}

class ChannelBody(override val contentLength: Long?, val channel: ReadChannel) : HttpBody {
    override val isOneShot = true
}

class StreamBody(override val contentLength: Long?, val source: SdkSource) : HttpBody {
    override val isOneShot = true
}

/** Trailing headers sent after a chunked body. */
class DeferredHeaders(val values: Map<String, List<String>>)
