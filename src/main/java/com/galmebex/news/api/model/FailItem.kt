/*
 * Pairs a link with an error message string; both are required and non-null.
 */
package com.galmebex.news.api.model

data class FailItem(
    val link: String,
    val error: String
)
