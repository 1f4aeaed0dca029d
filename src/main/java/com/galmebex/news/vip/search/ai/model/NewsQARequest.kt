/*
 * Moshi-serialized question body for the aisearch endpoint; action defaults to newsQA_gpt and
 * account fields may be null.
 */
package com.galmebex.news.vip.search.ai.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsQARequest (
    val action: String = "newsQA_gpt",
    val question: String,
    @Json(name = "user_account") val userAccount: String? = null,
    @Json(name = "user_ffid") val userFfid: String? = null,
    val identify: Int = 0,
)
