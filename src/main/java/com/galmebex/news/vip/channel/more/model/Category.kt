/*
 * Carries one page of items; any missing JSON key falls back to null, zero or an empty list.
 */
package com.galmebex.news.vip.channel.more.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Category(
    val keyword: String? = null,
    val totalPage: Int = 0,
    val page: Int = 0,
    val item: List<MoreNewsItem> = emptyList()
)
