package app.transfer

import engine.CallEntry
import app.context.j_2
import ok.c0_2
import okhttp3.Call
import request.FetchRequest
import response.FetchResponse
import time.TimeStamp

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
    val coroutineContext: j_2,
    val call: Call,
) : c0_2 {
    override fun S(): j_2 = coroutineContext

    fun cancelCall() {
        // runCatching stops a failure on the entry's call from skipping call.cancel() below.
        runCatching { (response.entry as? CallEntry)?.call?.cancel() }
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
