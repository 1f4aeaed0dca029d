package com.galmebex.news.api.model

/**
 * The video channel's "more videos" feed, read with Gson. The pages use one video entry of it,
 * SubCategoryItem, built from the channel list JSON that the list hands to the video page.
 */
class ChannelOtherVideoMoreData {
    class Category {
        class Item {
            /** One video: its id, page link, title, description, YouTube embed id and time. */
            data class SubCategoryItem(
                val id: String?,
                val link: String?,
                val title: String?,
                val desc: String?,
                val embed: String?,
                val timestamp: String?
            )
        }
    }
}
