// Stand-in for a renamed internal of Volley's request, HTTP response, retry state and byte pool (used by kinds of app.dispatch3.GenericWorker that the program does not construct).
package network

import net.Header

open class Request(val url: String) {
    var cacheEntry: CacheInfo? = null
    val retryPolicy = RetryPolicy()
    val markers = ArrayList<String>()

    fun addMarker(tag: String) {
        markers.add(tag)
    }
}

/** What a cached response tells a new request (its ETag and last-modified time). */
class CacheInfo(val etag: String?, val lastModified: Long)

class RetryPolicy(var currentTimeoutMs: Int = 2500) {
    var currentRetryCount = 0
}

/** An HTTP response (status, headers, body stream and length); with no arguments, a plain holder used as a byte pool. */
class HttpResponse(
    val statusCode: Int = 0,
    val headers: List<Header> = emptyList(),
    val content: Any? = null,
    val contentLength: Int = -1,
)

class RetryAttempt(val count: Int, val tag: Any?, val error: Any?)
