/*
 * Moshi-parsed page of AI search results; any absent field takes its declared default.
 */
package com.galmebex.news.vip.search.ai.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AiSearchNewsResponse(
    val keyword: String? = null,
    val `final`: Int = 0,
    val page: Int = 0,
    val item: List<AiSearchNewsItem> = emptyList()
)
