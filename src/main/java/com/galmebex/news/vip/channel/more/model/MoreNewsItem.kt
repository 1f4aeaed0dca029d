/*
 * Joins one item's text, metadata, photo and tags, and is the element type of Category.item.
 */
package com.galmebex.news.vip.channel.more.model

import com.squareup.moshi.JsonClass

/**
 * photoList holds a single Photo, not a list, and isCollected stays false unless the JSON sets it.
 */
@JsonClass(generateAdapter = true)
data class MoreNewsItem(
    val entity: Entity?,
    val info: Info?,
    val photoList: Photo?,
    val tagList: List<Tag>? = emptyList(),
    val isCollected: Boolean = false
)
