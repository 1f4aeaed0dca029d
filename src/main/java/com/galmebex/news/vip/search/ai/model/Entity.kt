/*
 * Moshi-parsed article text fields; each of them may be null.
 */
package com.galmebex.news.vip.search.ai.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Entity(
    val body: String?,
    val headline: String?,
    val summary: String?
)
