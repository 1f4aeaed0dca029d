/*
 * Sends a tap on one row's view to the adapter callback for that view, read at click time, passing
 * the row's item; a null item is dropped except for collect.
 */
package app.more

import android.view.View
import com.galmebex.news.vip.channel.more.model.MoreNewsItem

// mode 0: whole item, 1: collect button, any other value: listen button
class NewsItemClickListener(
    private val item: MoreNewsItem?,
    private val adapter: NewsAdapter,
    private val mode: Int
) : View.OnClickListener {

    constructor(adapter: NewsAdapter, item: MoreNewsItem?) : this(item, adapter, 1)

    override fun onClick(view: View?) {
        when (mode) {
            0 -> item?.let { adapter.onItemClick?.invoke(it) }
            // The collect callback also gets the tapped view, and it gets the item even when that
            // is null.
            1 -> adapter.onCollectClick?.invoke(view!!, item)
            else -> item?.let { adapter.onListenClick?.invoke(it) }
        }
    }
}
