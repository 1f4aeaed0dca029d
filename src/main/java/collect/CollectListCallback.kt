package collect

import app.network.ApiResult
import com.galmebex.news.api.model.CollectListResponse
import com.galmebex.news.api.model.CollectListResponseUDN

/**
 * Gets the collection list that CollectViewModel.loadCollectList loaded: the news backend's list
 * (type 2) or the video backend's list (type 8799). A callback is handed to one type's load, so
 * the list of the other type is not its business and is left alone.
 */
interface CollectListCallback {
    fun onCollectListUdn(result: ApiResult<CollectListResponseUDN>) {}

    fun onCollectList(result: ApiResult<CollectListResponse>) {}
}
