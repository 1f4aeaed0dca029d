/*
 * Holds a video list category id and name as nullable strings, printed under the
 * video_event_app_news label.
 */
package app.analytics

import com.bumptech.glide.e_2

/**
 * Video 列表事件
 */


data class VideoEventAppNews(
        /**
         * 欄位代號	[5030013]
         */
        val cateId: String?,


        /**
         * 欄位名稱	[自動駕駛]
         */

        val cateName: String?) : e_2() {

    override fun toString(): String {
        return "video_event_app_news(cateId=$cateId, cateName=$cateName)"
    }
}
