/*
 * Keeps the same three groups as Keywords, but each entry is a KeywordScore with score, reasons
 * and classification instead of a bare string.
 */
package com.galmebex.news.vip.search.ai.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KeywordsWithScores(
    val must: List<KeywordScore>? = emptyList(),
    val should: List<KeywordScore>? = emptyList(),
    val negatives: List<KeywordScore>? = emptyList()

)
