package com.galmebex.news.api.model

/**
 * Every field is a non-null String, and time is kept as text.
 */
data class ArticleDetails(
    val headline: String, // 文章標題
    val summary: String,  // 文章摘要
    val url: String,      // 文章連結
    val time: String,     // 發佈時間
    val photo: String     // 封面圖片
)
