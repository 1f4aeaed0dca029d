/*
 * Holds one page of comments; lists defaults to an empty list, not null.
 */
package com.galmebex.news.api.model

data class DiscussListResponse(
    val state: Boolean,
    val page: Int,
    val end: Boolean,
    val total: Int,
    val lists: List<DiscussItem> = emptyList()
)
