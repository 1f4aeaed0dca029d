/*
 * Holds an author's profile fields and articles, and derives a display description that is
 * recomputed on every read.
 */
package com.galmebex.news.api.model

import java.util.regex.Pattern

data class Author(

    val author_id: Int,
    val author_name: String,
    val author_desc: String,
    val author_pic: String,
    val author_title: String,
    val author_link: String,
    val articles: Articles
) {
    // Description with HTML comments removed and surrounding whitespace trimmed
    val displayAuthorDesc: String
        get() {
            // DOTALL lets a comment span several lines, and the lazy .*? stops at the nearest
            // closing marker, so text between two comments is kept.
            val regex = Pattern.compile("<!--.*?-->", Pattern.DOTALL).matcher(author_desc)
            val s = regex.replaceAll("")
            return s.trim()
        }
}
