/*
 * Holds an answer's msg and response text, with the source_ids key mapped to sourceIds as a list
 * of string lists.
 */
package com.galmebex.news.vip.search.ai.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * sourceIds is non-nullable, so a missing source_ids key gives an empty list, while an explicit
 * JSON null fails decoding.
 */
@JsonClass(generateAdapter = true)
data class NewsQAData(
    val msg: String? = null,
    val response: String? = null,
    @Json(name = "source_ids")
    val sourceIds: List<List<String>> = emptyList()
)
