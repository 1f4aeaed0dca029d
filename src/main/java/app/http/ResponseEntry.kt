/*
 * Exposes a response body as a ByteSource with an optional length. The body comes either from a
 * given ByteSource or from an OkHttp Response. An unknown length (null) marks the entry as
 * chunked.
 */
package app.http

import app.http.body.BufferedSourceAdapter
import app.http.body.ForwardingSourceAdapter
import okhttp3.Response
import java.io.Closeable

class ResponseEntry : ResponseBase {
    private val variant: Int
    private val source: Closeable
    private val contentLength: Long?

    constructor(contentLength: Long?, source: ByteSource) {
        this.variant = 0
        this.source = source
        this.contentLength = contentLength
    }

    constructor(response: Response) {
        this.variant = 1
        this.source = response
        val body = response.body!!
        // OkHttp reports an unknown body length as -1, and that becomes null. For example, a body
        // length of -1 gives null, and isChunked then returns true.
        this.contentLength = if (body.contentLength() >= 0) response.body!!.contentLength() else null
    }

    override fun getContentLength(): Long? = contentLength

    override fun getSource(): ByteSource {
        if (variant == 0) {
            return source as ByteSource
        }
        // The Response variant fetches the body source on every call, wrapping it unless it is
        // already an adapter.
        val body = (source as Response).body!!
        val src = body.source()
        // Unwrap sources that already adapt a ByteSource instead of wrapping them again
        return if (src is BufferedSourceAdapter) src.delegate else ForwardingSourceAdapter(src)
    }

    override fun isChunked(): Boolean = contentLength == null
}
