/*
 * Describes one comment; every field defaults to null when left out.
 */
package com.galmebex.news.api.model

data class DiscussItem(
    val content: String? = null,
    val id: Int? = null,
    val time: DiscussTime? = null,
    val image: String? = null,
    val user: DiscussUser? = null
)
