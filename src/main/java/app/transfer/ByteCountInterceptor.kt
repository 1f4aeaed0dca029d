/*
 * Counts the bytes of OkHttp requests and responses tagged with a VipArticlePagerAdapter whose
 * scope is set. One attribute set naming the server's host and port is built per call and shared
 * by the CountingRequestBody and CountingResponseBody wrappers, which add to the scope's request
 * and response counters. Requests without that tag or scope pass through unchanged.
 */
package app.transfer

import aws.smithy.kotlin.runtime.collections.AttributeKey
import aws.smithy.kotlin.runtime.collections.mutableAttributes
import okhttp3.Interceptor
import okhttp3.Response

object ByteCountInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val fromBrowser = chain.request().tag(VipArticlePagerAdapter::class.java)
        // A missing tag and a null scope both skip counting entirely.
        val request = if (fromBrowser?.scope != null) {
            val attributes = mutableAttributes().apply {
                val host = chain.request().url.host
                val port = chain.request().url.port
                set(AttributeKey<String>("server.address"), "$host:$port")
            }
            // A request with no body has nothing to count, so it is sent as is.
            val newRequest = if (chain.request().body != null) {
                chain.request().newBuilder()
                    .method(
                        method = chain.request().method,
                        body = chain.request().body?.let { body ->
                            CountingRequestBody(body, fromBrowser.scope.requestCounter, attributes)
                        },
                    )
                    .build()
            } else {
                chain.request()
            }
            chain.proceed(newRequest)
                .let { response ->
                    if (response.body.contentLength() == 0L) {
                        response
                    } else {
                        val responseBody = CountingResponseBody(
                            delegate = response.body,
                            counter = fromBrowser.scope.responseCounter,
                            attributes = attributes,
                        )
                        response.newBuilder().body(responseBody).build()
                    }
                }
        } else {
            chain.proceed(chain.request())
        }
        return request
    }
}
