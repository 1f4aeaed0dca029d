package com.galmebex.news.api.model

import com.galmebex.news.vip.search.model.Tag

/**
 * tagList and udnMobileType are var, so they can be replaced after construction.
 */
data class ListItem(
    val info: Info,
    val entity: Entity,
    val photoList: List<PhotoList>?,
    var tagList: List<Tag>?,
    var udnMobileType: String?
)
