/*
 * Combines the date, page number and page name fields of Newspaper with a news id and title for
 * one article on a page; toString prints all five in declaration order.
 */
package app.analytics

import com.bumptech.glide.d_2

data class NewspaperArticle(

        /**
         * 報紙出刊日期
         */
        val paperDate: String?,

        /**
         * 第幾版
         */
        val paperPageOrder: String?,

        /**
         * 版面名稱
         */
        val paperPageName: String?,

        /**
         * 新聞ID
         */
        val newsId: String?,

        /**
         * 新聞標題
         */
        val title: String?) : d_2() {

    override fun toString(): String {
        return "newspaperArticle(paperDate=$paperDate, paperPageOrder=$paperPageOrder, paperPageName=$paperPageName, newsId=$newsId, title=$title)"
    }
}
