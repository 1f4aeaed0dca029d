/*
 * Holds a comment's time as two nullable strings, dateTime and date.
 */
package com.galmebex.news.api.model

data class DiscussTime(
    val dateTime: String? = null,
    val date: String? = null
)
