/*
 * Describes one newspaper page by issue date, page number and page name; all three are nullable
 * strings, so the page number is kept as text.
 */
package app.analytics

import com.bumptech.glide.d_2

data class Newspaper(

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
        val paperPageName: String?) : d_2() {

    override fun toString(): String {
        return "newspaper(paperDate=$paperDate, paperPageOrder=$paperPageOrder, paperPageName=$paperPageName)"
    }
}
