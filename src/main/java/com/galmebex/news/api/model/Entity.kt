/*
 * Holds an article's text as five non-null, read-only strings, compared by value.
 */
package com.galmebex.news.api.model

data class Entity(
    val header: String,
    val headline: String,
    val subHeadline: String,
    val summary: String,
    val body: String
)
