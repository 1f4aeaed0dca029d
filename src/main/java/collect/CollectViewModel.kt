/*
 * Holds the LiveData results for collect lists and collect actions, and loads the collect list
 * from one of two endpoints chosen by a type code. loadCollectList runs in viewModelScope, so the
 * request is cancelled when the view model is cleared. It wraps the response as ApiSuccess or
 * ApiError, stores it in listResult or listResultUdn and passes it to the callback. The companion
 * helpers reshape action JSON for batchCollectAction, and extension functions in this package
 * write collectResult, collectResultUdn and batchResultUdn.
 */
package collect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class CollectViewModel(@JvmField val repository: news.discuss.DiscussLoader) : ViewModel() {
    init {
        MutableLiveData<Boolean>().value = false
    }
    
    /**
     * Written by loadCollectList for type 8799; type 2 writes listResultUdn instead.
     */
    @JvmField val listResult = MutableLiveData<app.network.ApiResult<com.galmebex.news.api.model.CollectListResponse>>()
    @JvmField val listResultUdn = MutableLiveData<app.network.ApiResult<com.galmebex.news.api.model.CollectListResponseUDN>>()
    /**
     * Written by both batchCollectAction and switchCollectAction for type 8799, so an observer
     * sees whichever of them stored last.
     */
    @JvmField val collectResult = MutableLiveData<app.network.ApiResult<com.galmebex.news.api.model.AddCollectData>>()
    @JvmField val collectResultUdn = MutableLiveData<app.network.ApiResult<com.galmebex.news.api.model.AddCollectDataUDN>>()
    @JvmField val batchResultUdn = MutableLiveData<app.network.ApiResult<com.galmebex.news.api.model.BatchCollectDataUDN>>()
    
    /**
     * Passes value and a fixed 999 to the list call, and for type 8799 also the type itself; types
     * other than 2 and 8799 launch a coroutine that does nothing.
     */
    fun loadCollectList(type: Int, idHint: String, value: Int, callback: CollectListCallback) {
        viewModelScope.launch {
            try {
                if (type == 2) {
                    val iface = app.network.RetrofitFactory.createRetrofit("https://itsd.news.example/api/collect/", null).create(com.galmebex.news.api.datascheme.ApiInterfaces::class.java)
                    val response: retrofit2.Response<*> = iface.getCollectUDN(value, 999, "app")
                    @Suppress("UNCHECKED_CAST")
                    val result: app.network.ApiResult<com.galmebex.news.api.model.CollectListResponseUDN> = if (response.isSuccessful) {
                        val b = response.body(); if (b === null) app.network.ApiError(message = "Response body is null") else if (b is List<*>) app.network.ApiSuccess(b as com.galmebex.news.api.model.CollectListResponseUDN) else app.network.ApiSuccess(b) as app.network.ApiResult<com.galmebex.news.api.model.CollectListResponseUDN>
                    } else app.network.ApiError(message = response.message())
                    listResultUdn.value = result
                    // The !! throws if value is null. That exception is caught below, and the
                    // callback gets an error result instead.
                    callback.onCollectListUdn(listResultUdn.value!!)
                    
                } else if (type == 8799) {
                    val iface = app.network.RetrofitFactory.createRetrofit("https://interactive.news.example/api/collect/", null).create(com.galmebex.news.api.datascheme.ApiInterfaces::class.java)
                    val response: retrofit2.Response<*> = iface.getCollect(type, value, 999, "app")
                    @Suppress("UNCHECKED_CAST")
                    val result: app.network.ApiResult<com.galmebex.news.api.model.CollectListResponse> = if (response.isSuccessful) {
                        val b = response.body(); if (b === null) app.network.ApiError(message = "Response body is null") else if (b is List<*>) app.network.ApiSuccess(b as com.galmebex.news.api.model.CollectListResponse) else app.network.ApiSuccess(b) as app.network.ApiResult<com.galmebex.news.api.model.CollectListResponse>
                    } else app.network.ApiError(message = response.message())
                    listResult.value = result
                    callback.onCollectList(listResult.value!!)
                }
            } catch (e: Exception) {
                // Rethrowing cancellation lets the coroutine end when viewModelScope is cancelled
                // instead of reporting that to the callback as an error.
                if (e is kotlinx.coroutines.CancellationException) throw e
                // Any other failure, including a null from the !! above, becomes an ApiError with
                // the exception message, or its toString when the message is null.
                e.printStackTrace()
                if (type == 2) {
                    callback.onCollectListUdn(app.network.ApiError(message = e.message ?: e.toString()))
                } else if (type == 8799) {
                    callback.onCollectList(app.network.ApiError(message = e.message ?: e.toString()))
                }
            }
        }
    }
    
    companion object {
        // URL-encoded JSON array of the "info.url" values found under "lists"
        fun encodeListUrls(action: org.json.JSONObject): String {
            // Without "lists" the plain text [] is returned, which, unlike the result below, is
            // not URL-encoded.
            if (!action.has("lists")) return "[]"
            val arr = action.getJSONArray("lists")
            val list = java.util.ArrayList<String>()
            val count = arr.length()
            // An entry lacking info or url is logged and skipped, so the output can be shorter
            // than the input; three entries where the second has no url give a two-element array.
            for (i in 0 until count) {
                try {
                    list.add(arr.getJSONObject(i).getJSONObject("info").getString("url"))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            val arr2 = org.json.JSONArray(list)
            // Brackets and quotes become percent escapes, so a list holding the single url a is
            // returned as %5B%22a%22%5D.
            return java.net.URLEncoder.encode(arr2.toString(), "UTF-8")
        }
        
        // Replaces "list" in place with an array of its "info.articleId" values
        fun normalizeListIds(action: org.json.JSONObject) {
            // Without "list" the object is left unchanged.
            if (!action.has("list")) return
            val arr = action.getJSONArray("list")
            val list = java.util.ArrayList<Int>()
            val count = arr.length()
            for (i in 0 until count) {
                try {
                    // Entries without an integer articleId are logged and dropped, so the
                    // resulting list can be shorter than the original.
                    list.add(arr.getJSONObject(i).getJSONObject("info").getInt("articleId"))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            val jsonArray = org.json.JSONArray(list)
            // The old array is replaced by the id array, so a list holding an entry with
            // info.articleId 5 becomes [5].
            action.remove("list")
            action.put("list", jsonArray)
        }
    }
}
