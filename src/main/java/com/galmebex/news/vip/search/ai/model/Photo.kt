/*
 * Moshi-parsed photo metadata record; all four fields are nullable.
 */
package com.galmebex.news.vip.search.ai.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Photo(
    val description: String?,
    val fileName: String?,
    val photoId: Int?,
    val producer: String?
)
