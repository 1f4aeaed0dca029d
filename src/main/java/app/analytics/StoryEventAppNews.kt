/*
 * Records an upper category and a category, each as an Int id plus a name, all nullable; toString
 * labels it story_event_app_news in snake_case.
 */
package app.analytics

import com.bumptech.glide.e_2

data class StoryEventAppNews(
    /**
     * 大分類 id
     */

    val upperCategoryId: Int?,

    /**
     * 大分類中文名稱
     */


    val upperCategoryName: String?,

    /**
     * 分類 id
     */

    val categoryId: Int?,


    /**
     * 分類中文名稱
     */

    val categoryName: String?) : e_2() {

    override fun toString(): String {
        return "story_event_app_news(upperCategoryId=$upperCategoryId, upperCategoryName=$upperCategoryName, categoryId=$categoryId, categoryName=$categoryName)"
    }
}
