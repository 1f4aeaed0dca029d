/*
 * Pairs a nullable news id and title, printed under the vipComment label by toString.
 */
package app.analytics

import com.bumptech.glide.d_2

data class VipComment(

        /**
         * 新聞ID
         */
        val newsId: String?,


        /**
         * 新聞標題
         */


        val title: String?) : d_2() {

    override fun toString(): String {
        return "vipComment(newsId=$newsId, title=$title)"
    }
}
