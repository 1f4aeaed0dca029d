/*
 * Moshi-parsed error body; both fields default to null when absent.
 */
package com.galmebex.news.vip.search.ai.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorResponse(
    val error: String? = null,
    val message: String? = null
)
