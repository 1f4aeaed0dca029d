/*
 * Wraps the top-level response; category has no default and is non-null, so Moshi's generated
 * adapter rejects a missing or null category.
 */
package com.galmebex.news.vip.channel.more.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MoreNewsResponse(
    val category: Category
)
