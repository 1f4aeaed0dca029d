/*
 * Groups search keywords into must, should and negatives lists; each list is empty when its JSON
 * key is absent.
 */
package com.galmebex.news.vip.search.ai.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Keywords(
    val must: List<String>? = emptyList(),
    val should: List<String>? = emptyList(),
    val negatives: List<String>? = emptyList()
)
