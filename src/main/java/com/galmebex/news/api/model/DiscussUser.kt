/*
 * Describes a comment's user by nickname, type and url, all nullable.
 */
package com.galmebex.news.api.model

data class DiscussUser(
    val nickname: String? = null,
    val type: String? = null,
    val url: String? = null
)
