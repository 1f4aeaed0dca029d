/*
 * Sends a single collect toggle for one of two type codes and stores the parsed result in the view
 * model's LiveData. Type 2 reads the boolean "value" from the action and sends it as 1 or 0
 * together with idHint. Type 8799 posts the whole action as JSON. The callback parameter is not
 * invoked in this code, so results reach callers only through collectResultUdn or collectResult,
 * and failures are printed and otherwise dropped.
 */
package collect

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun CollectViewModel.switchCollectAction(
    type: Int,
    action: org.json.JSONObject,
    idHint: String,
    callback: app.ads.AdSdkBridge
) {
    try {
        if (type == 2) {
            // getBoolean throws when "value" is missing or not boolean-like, which skips the
            // request and lands in the catch.
            val isCollectInt = if (action.getBoolean("value")) 1 else 0
            val iface = app.network.RetrofitFactory.createRetrofit("https://itsd.news.example/api/collect/", null).create(com.galmebex.news.api.datascheme.ApiInterfaces::class.java)
            // idHint is passed unchanged to the toggle call alongside the 0 or 1 flag.
            val response: retrofit2.Response<*> = iface.addOrDeleteCollectResponse_switch_UDN(idHint, isCollectInt)

            @Suppress("UNCHECKED_CAST")
            val r2: app.network.ApiResult<com.galmebex.news.api.model.AddCollectDataUDN> = if (response.isSuccessful) {
                val b = response.body(); if (b === null) app.network.ApiError(message = "Response body is null") else if (b is List<*>) app.network.ApiSuccess(b as com.galmebex.news.api.model.AddCollectDataUDN) else app.network.ApiSuccess(b) as app.network.ApiResult<com.galmebex.news.api.model.AddCollectDataUDN>
            } else app.network.ApiError(message = response.message())

            // The cast after the store throws when data is null or of another type, for example on
            // an ApiError; that is caught below, and the stored value stays set anyway.
            collectResultUdn.value = r2
            (collectResultUdn.value!!.data as com.galmebex.news.api.model.AddCollectDataUDN).save
        } else if (type == 8799) {
            val iface = app.network.RetrofitFactory.createRetrofit("https://interactive.news.example/api/collect/", null).create(com.galmebex.news.api.datascheme.ApiInterfaces::class.java)
            val jsonString = action.toString()
            // The action object is sent unchanged as a UTF-8 JSON body; unlike the batch path, no
            // list rewriting happens first.
            val response: retrofit2.Response<*> = iface.addOrDeleteCollectResponse_switch(jsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))

            @Suppress("UNCHECKED_CAST")
            val r: app.network.ApiResult<com.galmebex.news.api.model.AddCollectData> = if (response.isSuccessful) {
                val b = response.body(); if (b === null) app.network.ApiError(message = "Response body is null") else if (b is List<*>) app.network.ApiSuccess(b as com.galmebex.news.api.model.AddCollectData) else app.network.ApiSuccess(b) as app.network.ApiResult<com.galmebex.news.api.model.AddCollectData>
            } else app.network.ApiError(message = response.message())

            // The cast assumes value holds a result whose data is an AddCollectData. Otherwise it
            // throws and ends up in the catch below.
            collectResult.value = r
            (collectResult.value!!.data as com.galmebex.news.api.model.AddCollectData).isCollect
        }
    } catch (e: Exception) {
        // Failures raised before a store leave the LiveData at its previous value, and nothing
        // else reports them.
        e.printStackTrace()
    }
}
