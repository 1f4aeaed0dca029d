/*
 * Holds the metadata of one item, with every field nullable so a missing JSON key parses as null
 * instead of failing.
 */
package com.galmebex.news.vip.channel.more.model

import com.squareup.moshi.JsonClass

/**
 * Dates and times stay raw strings and ids stay plain Ints; nothing here parses or checks them.
 */
@JsonClass(generateAdapter = true)
data class Info(
    val articleId: Int?,
    val categoryId: Int?,
    val categoryName: String?,
    val channelName: String?,
    val memberOnly: Int?,
    val memberFreeTime: String?,
    val freeTime: String?,
    val postDate: String?,
    val presentDate: String?,
    val provider: String?,
    val publishTime: String?,
    val reporter: String?,
    val site: String?,
    val subCategoryId: Int?,
    val subCategoryName: String?,
    val url: String?,
    val weight: Int?,
    val showTts: Int?,
    val podcastUrl: String?
)
