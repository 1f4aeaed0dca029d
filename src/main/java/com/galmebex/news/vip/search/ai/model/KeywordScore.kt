/*
 * Holds one keyword's score, reasons and classification; if the JSON has no reasons key, reasons
 * stays an empty list.
 */
package com.galmebex.news.vip.search.ai.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KeywordScore(
    val keyword: String? = null,
    val score: Double? = null,
    val reasons: List<String>? = emptyList(),
    val classification: String? = null
)
