/*
 * Holds one article's metadata decoded by Moshi; every field is nullable with no default, so a key
 * that is absent or null in the JSON leaves that field null.
 */
package com.galmebex.news.vip.search.ai.model

import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi's code generator build the JSON adapter at compile time
 * instead of using reflection.
 */
@JsonClass(generateAdapter = true)
data class Info(

    val articleId: Int?,

    val categoryId: Int?,

    val categoryName: String?,

    val channelName: String?,

    val memberOnly: Int?,

    val postDate: String?,

    val presentDate: String?,

    val provider: String?,

    val publishTime: String?,

    val reporter: String?,

    val site: String?,

    val subCategoryId: Int?,

    val subCategoryName: String?,

    val url: String?,

    val weight: Int?

)
