/*
 * Reports whether adding a comment succeeded; every field except state has a default, null for
 * most and false for memberState.
 */
package com.galmebex.news.api.model

data class DiscussAddCommentResponse(
    val state: Boolean,
    val message: String? = null,
    val memberState: Boolean = false,
    val id: Int? = null,
    val total: Int? = null,
    val user: DiscussUser? = null,
    val time: DiscussTime? = null,
    val content: String? = null,
    val image: String? = null
)
