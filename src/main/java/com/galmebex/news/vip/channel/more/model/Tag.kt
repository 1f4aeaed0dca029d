/*
 * Tag record with nullable id and name, parsed by Moshi's generated adapter.
 */
package com.galmebex.news.vip.channel.more.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Tag(
    val tagId: Int?,
    val tagName: String?,
)
