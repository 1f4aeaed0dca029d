/*
 * Sends a batch collect or uncollect request for one of two type codes and reports the outcome to
 * a callback. Type 2 turns the action's "lists" entries into a URL-encoded array of urls with
 * encodeListUrls and passes that string to the batch call. Type 8799 rewrites "list" to article
 * ids with normalizeListIds and posts the whole action as JSON. Each branch wraps the Retrofit
 * response as ApiSuccess or ApiError, stores it in the view model's matching LiveData, then hands
 * the stored value to the callback.
 */
package collect

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun CollectViewModel.batchCollectAction(
    type: Int,
    action: org.json.JSONObject,
    callback: app.util2.SharedHelper
) {
    try {
        // Only 2 and 8799 are handled; any other type sends no request and never calls the
        // callback, not even from the catch.
        if (type == 2) {
            val listUrls = CollectViewModel.encodeListUrls(action)
            val iface = app.network.RetrofitFactory.createRetrofit("https://itsd.news.example/api/collect/", null).create(com.galmebex.news.api.datascheme.ApiInterfaces::class.java)
            val response: retrofit2.Response<*> = iface.addOrDeleteCollectResponse_batchUDN(listUrls)

            @Suppress("UNCHECKED_CAST")
            val r2: app.network.ApiResult<com.galmebex.news.api.model.BatchCollectDataUDN> = if (response.isSuccessful) {
                // A successful response with no body still becomes an ApiError, so the callback
                // sees an error rather than an empty success.
                val b = response.body(); if (b === null) app.network.ApiError(message = "Response body is null") else if (b is List<*>) app.network.ApiSuccess(b as com.galmebex.news.api.model.BatchCollectDataUDN) else app.network.ApiSuccess(b) as app.network.ApiResult<com.galmebex.news.api.model.BatchCollectDataUDN>
            } else app.network.ApiError(message = response.message())

            // The result is stored before the callback runs, so observers of batchResultUdn and
            // the callback receive the same object.
            batchResultUdn.value = r2
            // The !! throws if value is null after it is set. That exception, like any request
            // failure, is caught below, and the callback gets an error result instead.
            callback.onBatchCollect(batchResultUdn.value!!)
        } else if (type == 8799) {
            // This mutates the caller's action object in place, so the JSON sent below carries the
            // id array instead of the original entries, and the caller's object keeps that change
            // afterwards.
            CollectViewModel.normalizeListIds(action)
            val iface = app.network.RetrofitFactory.createRetrofit("https://interactive.news.example/api/collect/", null).create(com.galmebex.news.api.datascheme.ApiInterfaces::class.java)
            val jsonString = action.toString()
            // The body is the action serialized as a UTF-8 JSON string, sent after the id rewrite
            // above.
            val response: retrofit2.Response<*> = iface.addOrDeleteCollectResponse_batch(jsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))

            @Suppress("UNCHECKED_CAST")
            val r: app.network.ApiResult<com.galmebex.news.api.model.AddCollectData> = if (response.isSuccessful) {
                val b = response.body(); if (b === null) app.network.ApiError(message = "Response body is null") else if (b is List<*>) app.network.ApiSuccess(b as com.galmebex.news.api.model.AddCollectData) else app.network.ApiSuccess(b) as app.network.ApiResult<com.galmebex.news.api.model.AddCollectData>
            } else app.network.ApiError(message = response.message())

            collectResult.value = r
            callback.onAddCollect(collectResult.value!!)
        }
    } catch (e: Exception) {
        // Failures are printed and then turned into an ApiError carrying the exception message, or
        // its toString when the message is null.
        e.printStackTrace()
        if (type == 2) {
            callback.onBatchCollect(app.network.ApiError<com.galmebex.news.api.model.BatchCollectDataUDN>(message = e.message ?: e.toString()))
        } else if (type == 8799) {
            callback.onAddCollect(app.network.ApiError<com.galmebex.news.api.model.AddCollectData>(message = e.message ?: e.toString()))
        }
    }
}
