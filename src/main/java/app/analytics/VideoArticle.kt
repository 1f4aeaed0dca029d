package app.analytics

import com.bumptech.glide.d_2

/**
 * Video Story 頁事件
 */


data class VideoArticle(
        /**
         * 欄位代號	[4508991, 4508983]
         */
        val newsId: String?,

        /**
         * 欄位名稱	[連鎖大車禍! 害航班臨時取消 國道釀上百車禍]
         */

        val title: String?) : d_2() {

    /**
     * newsId is a String, though the examples are numeric; the label is videoArticle.
     */
    override fun toString(): String {
        return "videoArticle(newsId=$newsId, title=$title)"
    }
}
