/*
 * Holds a page number and page name without a date; unlike Newspaper it extends e_2.
 */
package app.analytics

import com.bumptech.glide.e_2

data class Paper(

        /**
         * 第幾版
         */
        val pageOrder: String?,

        /**
         * 版面名稱
         */
        val pageName: String?) : e_2() {

    override fun toString(): String {
        return "paper(pageOrder=$pageOrder, pageName=$pageName)"
    }
}
