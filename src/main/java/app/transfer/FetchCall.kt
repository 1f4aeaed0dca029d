package app.transfer

import aws.smithy.kotlin.runtime.http.HttpBody
import kotlin.coroutines.CoroutineContext as j_2
import kotlinx.coroutines.CoroutineScope as c0_2
import okhttp3.Call
import aws.smithy.kotlin.runtime.http.request.HttpRequest as FetchRequest
import aws.smithy.kotlin.runtime.http.response.HttpResponse as FetchResponse
import aws.smithy.kotlin.runtime.time.Instant as TimeStamp

/**
 * A network call.
 * [request] is the request that was sent.
 * [response] is its response.
 */
class FetchCall(
    val request: FetchRequest,
    val response: FetchResponse,
    val requestBody: TimeStamp,
    val responseBody: TimeStamp,
    override val coroutineContext: j_2,
    val call: Call,
) : c0_2 {

    fun cancelCall() {
        // runCatching stops a failure on closing the response body's source from skipping
        // call.cancel() below.
        runCatching { (response.body as? HttpBody.SourceContent)?.readFrom()?.close() }
        call.cancel()
    }

    /**
     * The copy keeps the same call and coroutineContext, so cancelCall on it cancels the same
     * call.
     */
    fun copyWithResponse(response: FetchResponse) = FetchCall(
        request = request,
        response = response,
        requestBody = requestBody,
        responseBody = responseBody,
        coroutineContext = coroutineContext,
        call = call,
    )
}
