/*
 * Feeds paged MoreNewsItem rows to the list, creating a NewsViewHolder for each row and either
 * binding it fully or, for a text-size payload, only resizing its title. The three click callbacks
 * are read by NewsItemClickListener at click time, so reassigning them also changes rows that are
 * already bound. textSize is read from settings once, and a change takes effect only when a row is
 * bound again, such as through a PAYLOAD_TEXT_SIZE rebind.
 */
package app.more

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import databinding.NewsItemBinding
import app.account.ImageLoader
import app.function.FunctionDispatcher
import app.velleno.DiffCallback
import app.ui.ViewInflater
import com.galmebex.news.R
import com.galmebex.news.vip.channel.more.model.MoreNewsItem

class NewsAdapter(
    val imageLoader: ImageLoader,
    var onItemClick: ((Any?) -> Any)?,
    var onCollectClick: FunctionDispatcher?,
    var onListenClick: ((Any?) -> Any)?,
    appSettings: SharedPreferences
) : PagingDataAdapter<MoreNewsItem, NewsViewHolder>(DIFF_CALLBACK) {

    /**
     * A missing setting gives 1, which applyTextSize handles in its else branch, so for example 1
     * resolves to R.dimen.title_xxs.
     */
    var textSize = appSettings.getInt("setting_text_size", 1)

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        // getItem can return null for a position that is not loaded yet, and bind accepts that.
        holder.bind(getItem(position), false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        val binding = NewsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NewsViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.contains("PAYLOAD_TEXT_SIZE")) {
            holder.bind(getItem(position), textSizeOnly = true)
        } else {
            // Any other payload list falls through to RecyclerView's default, which performs the
            // full two-argument bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    companion object {
        private val DIFF_CALLBACK = DiffCallback<MoreNewsItem>(6)

        // Maps the stored text size setting to the matching title dimension
        internal fun applyTextSize(textSize: Int, title: TextView, context: Context) {
            when (textSize) {
                0 -> ViewInflater.applyTextSize(context, R.dimen.small_title_xxs, title, 0)
                2 -> ViewInflater.applyTextSize(context, R.dimen.large_title_xxs, title, 0)
                3 -> ViewInflater.applyTextSize(context, R.dimen.bigger_title_xxs, title, 0)
                4 -> ViewInflater.applyTextSize(context, R.dimen.xlarge_title_xxs, title, 0)
                5 -> ViewInflater.applyTextSize(context, R.dimen.maximum_title_xxs, title, 0)
                else -> ViewInflater.applyTextSize(context, R.dimen.title_xxs, title, 0)
            }
        }
    }
}
