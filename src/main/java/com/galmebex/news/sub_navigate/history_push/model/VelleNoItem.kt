/*
 * Holds one element of the list that VelleNoApiService decodes; Moshi maps created_at and push_id,
 * and missing fields become null.
 */
package com.galmebex.news.sub_navigate.history_push.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VelleNoItem(
    @Json(name ="created_at") val createdAt: String?,
    val extend1: String?,
    val message: String?,
    @Json(name ="push_id") val pushId: String?
)
