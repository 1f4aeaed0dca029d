/*
 * Carries a new comment for an article; image and text may each be null.
 */
package com.galmebex.news.api.model

data class DiscussAddCommentRequest(
    val channelId: String,
    val articleId: Int,
    val articleTitle: String,
    val articleUrl: String,
    val image: String?,
    val text: String?
)
