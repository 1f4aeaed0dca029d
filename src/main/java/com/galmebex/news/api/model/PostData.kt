/*
 * Holds a channel id, an item id, a type and a boolean value.
 */
package com.galmebex.news.api.model

data class PostData(
    val channelId: String,
    val id: String,
    val type: String,
    val value: Boolean)
