/*
 * Moshi-parsed reply to getNewsQA; status and data default to null.
 */
package com.galmebex.news.vip.search.ai.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsQAResponse(
    val status: Status? = null,
    val data: NewsQAData? = null,
)
