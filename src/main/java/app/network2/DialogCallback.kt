package app.network2

import app.account.CollectionSyncManager
import app.network.ApiResult
import app.news.util.DismissListener
import collect.CollectListCallback
import com.galmebex.news.api.model.CollectListResponse
import com.google.gson.Gson
import org.json.JSONObject

/**
 * Callback of several small jobs; [kind] says which. Kind 9 follows a status toast (nothing is
 * left to do once it closes), kind 10 stores the video backend's collection list that the
 * collection sync (target) loaded.
 */
class DialogCallback(@JvmField val target: Any?, @JvmField val kind: Int) : DismissListener, CollectListCallback {

    constructor(kind: Int) : this(null, kind)

    override fun onDismiss() {
    }

    /** Each item of the video list is stored as a collected item of channel 8799. */
    override fun onCollectList(result: ApiResult<CollectListResponse>) {
        try {
            val lists = result.data?.lists ?: return
            val gson = Gson()
            for (item in lists) {
                CollectionSyncManager.syncVipItem(JSONObject(gson.toJson(item)), "8799", true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
