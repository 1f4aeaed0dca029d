/*
 * Supplies DiffUtil's two comparisons for several item models through one callback, with the
 * constructor's diffkey choosing which model T is cast to and which fields decide identity and
 * equality. areItemsTheSame tells DiffUtil whether two entries are the same item, and DiffUtil
 * calls areContentsTheSame only for pairs that passed that test, to decide whether the row needs
 * rebinding. A diffkey that does not match the list's real element type fails with a
 * ClassCastException on the first comparison.
 */
package app.velleno

import androidx.recyclerview.widget.DiffUtil
import com.galmebex.news.api.model.ArticleDetails
import com.galmebex.news.api.model.AuthorList
import com.galmebex.news.api.model.ListItem
import com.galmebex.news.sub_navigate.history_push.model.VelleNoItem
import com.galmebex.news.vip.channel.more.model.MoreNewsItem
import com.galmebex.news.vip.paper.model.NewsPaperData
import com.galmebex.news.vip.search.ai.model.AiSearchNewsItem
import com.galmebex.news.vip.search.model.Item

/**
 * Keys 0 to 7 are handled explicitly; any other value, including a negative one, treats the items
 * as AiSearchNewsItem.
 */
class DiffCallback<T : Any>(val diffkey: Int) : DiffUtil.ItemCallback<T>() {
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return when (diffkey) {
            0 -> {
                (oldItem as VelleNoItem) == (newItem as VelleNoItem)
            }
            1 -> {
                (oldItem as ListItem) == (newItem as ListItem)
            }
            2 -> {
                (oldItem as ArticleDetails) == (newItem as ArticleDetails)
            }
            3 -> {
                (oldItem as AuthorList) == (newItem as AuthorList)
            }
            4 -> {
                (oldItem as AuthorList) == (newItem as AuthorList)
            }
            // For key 5, contents compare only _id, while identity requires the very same
            // instance, so a new object with an equal _id is treated as a different item.
            5 -> {
                (oldItem as NewsPaperData)._id == (newItem as NewsPaperData)._id
            }
            6 -> {
                (oldItem as MoreNewsItem).entity == (newItem as MoreNewsItem).entity
            }
            // articleId is read through a safe call, so for key 7 two items that both lack info
            // have equal contents.
            7 -> {
                (oldItem as Item).info?.articleId == (newItem as Item).info?.articleId
            }
            else -> {
                (oldItem as AiSearchNewsItem) == (newItem as AiSearchNewsItem)
            }
        }
    }

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return when (diffkey) {
            0 -> {
                (oldItem as VelleNoItem).pushId == (newItem as VelleNoItem).pushId
            }
            1 -> {
                (oldItem as ListItem).info.articleId == (newItem as ListItem).info.articleId
            }
            2 -> {
                (oldItem as ArticleDetails).headline == (newItem as ArticleDetails).headline
            }
            3 -> {
                (oldItem as AuthorList).author_id == (newItem as AuthorList).author_id
            }
            4 -> {
                (oldItem as AuthorList).author_id == (newItem as AuthorList).author_id
            }
            5 -> {
                (oldItem as NewsPaperData) === (newItem as NewsPaperData)
            }
            6 -> {
                (oldItem as MoreNewsItem).info?.articleId == (newItem as MoreNewsItem).info?.articleId
            }
            7 -> {
                (oldItem as Item) === (newItem as Item)
            }
            else -> {
                (oldItem as AiSearchNewsItem).info?.articleId == (newItem as AiSearchNewsItem).info?.articleId
            }
        }
    }
}
