/*
 * Keyword-extraction request body; action defaults to "extract", so callers supply only the query.
 */
package com.galmebex.news.vip.search.ai.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExtractKeywordsRequest(
    val action: String = "extract",
    val query: String
)
