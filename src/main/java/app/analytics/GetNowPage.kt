/*
 * Wraps one nullable page value and prints it as getNowPage(page=...).
 */
package app.analytics

import com.bumptech.glide.d_2

data class GetNowPage(

        /**
         * 現在頁面
         */
        val page: String?) : d_2() {

    override fun toString(): String {
        return "getNowPage(page=$page)"
    }
}
