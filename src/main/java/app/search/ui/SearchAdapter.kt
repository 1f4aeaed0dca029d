/*
 * Turns search results into grid cells that all share one view type, each holder carrying a data
 * binding for an Item. Binding a cell hands the Item to the layout, reformats its presentDate,
 * loads its first photo with Glide and sets a click handler. Rows arrive through ListAdapter's
 * submitList, so the diff callback given to the constructor decides which rows change. Clicks go
 * to ItemClickListener2 together with this adapter and the row's current position.
 */
package app.search.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import app.click.ItemClickListener2
import app.databinding.SearchResultItemBinding
import app.velleno.DiffCallback
import app.listener.OnItemClickListener2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galmebex.news.R
import com.galmebex.news.vip.search.model.Item
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * ListAdapter keeps the current list, diffs each submitted list against it off the main thread
 * using config, and then dispatches the row updates.
 */
class SearchAdapter(config: DiffUtil.ItemCallback<Any>) : ListAdapter<Any, RecyclerView.ViewHolder>(
    config
) {

    var onItemClickListener: OnItemClickListener2? = null

    companion object {

        /**
         * One shared callback instance, which SearchFragment passes to every adapter it builds.
         */
        val DIFF_CALLBACK =
            DiffCallback<Any>(7)
    }

    /**
     * Every position reports type 0, so this adapter only ever reaches the first branch of
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {
                val inflater =
                    LayoutInflater.from(parent.context)
                // attachToParent is false because RecyclerView adds the item view itself.
                val binding: SearchResultItemBinding = SearchResultItemBinding.inflate(
                    inflater, parent, false
                )

                // The holder is built from the root view, and its binding property is set right
                // after, before any bind reads it.
                return SearchResultViewHolder(binding.root).apply {
                    this.binding = binding
                }
            }
            else -> {
                throw ClassCastException("Unknown viewType $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SearchResultViewHolder -> {
                // The cast throws ClassCastException if the submitted list holds anything other
                // than an Item.
                val item = getItem(position) as Item
                val context = holder.itemView.context
                holder.binding.setItem(item)

                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.TAIWAN)
                val sdf1 =
                    SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.TAIWAN)

                val dateTime = item.info?.presentDate

                // presentDate must match "yyyy/MM/dd HH:mm:ss". The time is shown as "yyyy-MM-dd
                // HH:mm", which drops the seconds. A null or non-matching value leaves the text empty.
                val dateString = dateTime?.let { runCatching { sdf1.parse(it) }.getOrNull() }
                val goalString = dateString?.let { sdf.format(it) } ?: ""
                holder.binding.dateText.text = goalString

                // Only the first photo is loaded, and an empty photoList loads nothing. Both option calls
                // get the same drawable, chosen by comparing channelName with a fixed string.
                Glide.with(context)
                    .load(item.photoList?.firstOrNull()?.fileName)
                    .apply(
                        RequestOptions()
                        .placeholder(
                            if (item.info?.channelName == "\u806f\u5408\u65b0\u805e\u7db2") R.mipmap.bg_content_default
                                else R.mipmap.bg_content_default_vip)
                        .error(
                            if (item.info?.channelName == "\u806f\u5408\u65b0\u805e\u7db2") R.mipmap.bg_content_default
                                else R.mipmap.bg_content_default_vip))
                    .into(holder.binding.imageView)

                // Applies the binding's pending changes now instead of on the next frame, so a
                // recycled cell does not briefly show the previous item.
                holder.binding.executePendingBindings()

                // click listener
                holder.itemView.setOnClickListener { v ->
                    val current = holder.adapterPosition
                    // The position is read when the click happens, because rows may have moved
                    // since binding. NO_POSITION means the row is being removed or is not yet laid
                    // out, and such clicks are dropped.
                    if (current != RecyclerView.NO_POSITION) {
                        ItemClickListener2(
                            this, current, 8
                        ).onClick(v)
                    }
                }
            }
        }
    }
}
