/*
 * Photo record parsed by a Moshi-generated adapter; any missing key becomes null.
 */
package com.galmebex.news.vip.channel.more.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Photo (
    val description: String?,
    val fileName: String?,
    val photoId: Int?,
    val producer: String?,
)
