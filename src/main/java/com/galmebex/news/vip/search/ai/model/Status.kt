/*
 * Moshi-parsed status block; code and message both default to null.
 */
package com.galmebex.news.vip.search.ai.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Status(
    val code: String? = null,
    val message : String? = null
)
