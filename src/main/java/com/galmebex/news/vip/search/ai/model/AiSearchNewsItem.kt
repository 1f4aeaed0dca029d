/*
 * Moshi-parsed AI search result; missing photo or tag keys become empty lists.
 */
package com.galmebex.news.vip.search.ai.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AiSearchNewsItem(
    val entity: Entity?,
    val info: Info?,
    val photoList: List<Photo>? = emptyList(),
    val tagList: List<Tag>? = emptyList()
)
