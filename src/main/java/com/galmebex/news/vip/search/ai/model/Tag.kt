/*
 * Moshi-parsed tag pairing a nullable numeric id with a nullable name.
 */
package com.galmebex.news.vip.search.ai.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Tag(
    val tagId: Int?,
    val tagName: String?
)
