/*
 * Holds the text fields of one item; a missing key is read as null.
 */
package com.galmebex.news.vip.channel.more.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Entity(
    val body: String?,
    val headline: String?,
    val summary: String?
)
