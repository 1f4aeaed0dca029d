/*
 * Pairs a nullable news id with its title, printed under the newsArticle label.
 */
package app.analytics

import com.bumptech.glide.d_2

data class NewsArticle(

        /**
         * 新聞ID
         */
        val newsId: String?,

        /**
         * 新聞標題
         */
        val title: String?) : d_2() {

    override fun toString(): String {
        return "newsArticle(newsId=$newsId, title=$title)"
    }
}
