/*
 * Binds news list rows from an AsyncListDiffer's current list, so the row count and every bound
 * item come from the differ rather than the items constructor list. Each row gets its date view
 * sized by the saved text size, two text fields and a selected action button. It also gets the
 * first photo loaded through Glide, plus click listeners for the button and the whole row.
 */
package app.news.list2

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.click.ItemClickListener
import app.click.ItemClickListener2
import app.databinding.ArticleListItemBinding
import app.velleno.DiffCallback
import app.news.store.NewsDatabase
import com.bumptech.glide.Glide
import com.galmebex.news.R
import com.galmebex.news.api.model.ListItem
import app.ui.ViewInflater

class NewsListAdapter(
        val items: ArrayList<ListItem>, val context: Context, val category: String
        , appSettings: SharedPreferences): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val differ: AsyncListDiffer<ListItem>
    var textSize = 1

    /** Told of each opened row (item, position); the collection pages hand it for their click tracking. */
    var listener: ((ListItem?, Int) -> Any?)? = null

    init {
        NewsDatabase.getInstance(context)
        // Read once here, so a later change in preferences only shows if textSize is assigned
        // again before rows are rebound.
        textSize = appSettings.getInt("setting_text_size", 1)

        differ = AsyncListDiffer(this, DiffCallback(1))
    }

    override fun getItemCount()= differ.currentList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as NewsViewHolder
        val binding = viewHolder.binding

        // Any exception during binding is printed and swallowed, so a failing row is left partly
        // bound instead of crashing the list.
        try {

            // Each of 0 to 5 selects its own dimension resource; any other value falls back to the
            // same dimension as 1. Only the date view is resized.
            when (textSize) {
                0 -> ViewInflater.applyTextSize(binding.root.context, R.dimen.small_title_xxs, binding.dateView, 0)
                1 -> ViewInflater.applyTextSize(binding.root.context, R.dimen.title_xxs, binding.dateView, 0)
                2 -> ViewInflater.applyTextSize(binding.root.context, R.dimen.large_title_xxs, binding.dateView, 0)
                3 -> ViewInflater.applyTextSize(binding.root.context, R.dimen.bigger_title_xxs, binding.dateView, 0)
                4 -> ViewInflater.applyTextSize(binding.root.context, R.dimen.xlarge_title_xxs, binding.dateView, 0)
                5 -> ViewInflater.applyTextSize(binding.root.context, R.dimen.maximum_title_xxs, binding.dateView, 0)
                else -> ViewInflater.applyTextSize(binding.root.context, R.dimen.title_xxs, binding.dateView, 0)
            }

            val dateTv: TextView = binding.dateView
            val titleTv: TextView = binding.titleView
            val collectBtn: View = binding.actionButton

            dateTv.text = differ.currentList[position].entity.headline
            titleTv.text = differ.currentList[position].info.publishTime

            collectBtn.let { button ->
                button.isSelected = true

                // This listener and the row listener below capture the position at bind time, not
                // the holder's current adapter position.
                button.setOnClickListener(ItemClickListener(this, position, viewHolder, 2))
            }

            // Only the first photo is loaded. A null or empty list or a null fileName clears the
            // image view.
            val image = differ.currentList[position].photoList
            val uri = if (image != null && image.size > 0) image[0].fileName else null
            if (uri != null) {
                Glide.with(context).load(uri).centerCrop().into(
                        binding.imageView
                )
            } else {
                // Clearing is needed because holders are recycled; without it a row with no photo
                // would keep the image Glide loaded for an earlier item.
                Glide.with(context).clear(binding.imageView)
            }

            binding.root.setOnClickListener(ItemClickListener2(this, position, 5))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView adds the item view itself; the binding is
        // stored on the holder for onBindViewHolder to read.
        val itemBinding: ArticleListItemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.collect_item, parent, false)
        val viewHolder = NewsViewHolder(itemBinding.root)

        viewHolder.binding = itemBinding
        return viewHolder
    }
}
