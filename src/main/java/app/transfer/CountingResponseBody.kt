/*
 * Leaves the wrapped response body's length and type as they are. Reads go through a
 * CountingSource, so every byte the caller reads is added to the counter with the shared
 * attributes.
 */
package app.transfer

import metrics.Attributes
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.buffer
import okio.BufferedSource
import app.session.SessionHolder

internal class CountingResponseBody(
    val delegate: ResponseBody,
    val counter: SessionHolder,
    val attributes: Attributes,
) : ResponseBody() {
    override fun contentLength(): Long = delegate.contentLength()

    override fun contentType(): MediaType? = delegate.contentType()

    override fun source(): BufferedSource = CountingSource(delegate.source(), counter, attributes).buffer()
}
