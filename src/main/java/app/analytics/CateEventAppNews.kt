package app.analytics

import com.bumptech.glide.e_2

data class CateEventAppNews(
        /**
         * 欄位代號	[汽車]
         */
        val cateId: String?,

        /**
         * 欄位名稱	[1]
         *  在 News & story collections list 時紀錄
         */

        val cateName: String?) : e_2() {

    /**
     * The label is snake_case cate_event_app_news; both fields are nullable Strings.
     */
    override fun toString(): String {
        return "cate_event_app_news(cateId=$cateId, cateName=$cateName)"
    }
}
