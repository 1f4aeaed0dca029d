package com.galmebex.news.api.model

/**
 * Both lists hold the same item type and either may be empty.
 */
data class Articles(
    val pv: List<ArticleDetails>,  // Most-read articles
    val time: List<ArticleDetails>     // Recent articles
)
