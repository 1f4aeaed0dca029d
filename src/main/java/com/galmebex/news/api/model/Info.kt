/*
 * Holds one article's metadata as an immutable value: numeric ids and scores, category names,
 * timing strings, location strings and site details.
 */
package com.galmebex.news.api.model

/**
 * Time and GPS fields stay raw strings with no parsing; showVideo and showTts are untyped Any?,
 * and these two plus memberFreeTime and freeTime may be null, while every other field is required.
 */
data class Info(
    val articleId: Int,
    val channelName: String,
    val provider: String,
    val sourceName: String,
    val reporter: String,
    val upperCategoryId: Int,
    val upperCategoryName: String,
    val categoryId: Int,
    val categoryName: String,
    val publishTime: String,
    val presentDate: String,
    val postDate: String,
    val weight: Int,
    val duration: Int,
    val comId: Int,
    val newsGPS: String,
    val senderGPS: String,
    val url: String,
    val offlineTime: String,
    val docType: String,
    val choice: String,
    val score: Int,
    val showVideo: Any?,
    val memberOnly: Int,
    val showTts: Any?,
    val memberFreeTime: String?,
    val freeTime: String?,
    val timeLimit: Int,
    val site: String
)
