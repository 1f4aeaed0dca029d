/*
 * Same fields as NewsArticle, a nullable news id and title, printed under the vipArticle label.
 */
package app.analytics

import com.bumptech.glide.d_2

data class VipArticle(

        /**
         * 新聞ID
         */
        val newsId: String?,

        /**
         * 新聞標題
         */
        val title: String?) : d_2() {

    override fun toString(): String {
        return "vipArticle(newsId=$newsId, title=$title)"
    }
}
