/*
 * Moshi-parsed keyword-extraction result; the JSON key keywords_with_scores maps to
 * keywordsWithScores, and every field is optional, defaulting to null.
 */
package com.galmebex.news.vip.search.ai.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExtractKeywordsResponse(
    val keywords: Keywords? = null,
    @field:Json(name = "keywords_with_scores")
    val keywordsWithScores: KeywordsWithScores? = null,
    val language: String? = null,
    val time: String? = null
)
