package com.galmebex.news.api.model

import com.galmebex.news.vip.search.model.Tag
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject

/**
 * tagList and udnMobileType are var, so they can be replaced after construction.
 */
data class ListItem(
    val info: Info,
    val entity: Entity,
    val photoList: List<PhotoList>?,
    var tagList: List<Tag>?,
    var udnMobileType: String?
) {
    /** The item as the one-element JSON array that the list trackers read (Gson's form, as the lists save it). */
    val rawData: JSONArray
        get() = JSONArray().put(JSONObject(Gson().toJson(this)))
}
