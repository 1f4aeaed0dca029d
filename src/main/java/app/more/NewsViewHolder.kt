/*
 * Binds one MoreNewsItem to a row: title size and text, formatted date, image, at most one access
 * tag, collect state and the listen button. It also attaches NewsItemClickListener instances that
 * send taps to the adapter callbacks. Every view is set on each path, including the cleared
 * values, because a recycled holder keeps whatever the previous row left in it.
 */
package app.more

import android.view.View
import databinding.NewsItemBinding
import com.galmebex.news.vip.channel.more.model.MoreNewsItem
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Locale

class NewsViewHolder(
    private val adapter: NewsAdapter,
    private val binding: NewsItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    // textSizeOnly re-applies the title size and leaves the rest of the row untouched
    fun bind(item: MoreNewsItem?, textSizeOnly: Boolean) {
        val context = binding.root.context
        if (textSizeOnly) {
            NewsAdapter.applyTextSize(adapter.textSize, binding.title, context)
            return
        }

        NewsAdapter.applyTextSize(adapter.textSize, binding.title, context)
        binding.title.text = item?.entity?.headline

        // Parsing with the seconds pattern and printing without it drops the seconds field, and
        // any parse failure is caught and leaves the date blank.
        val outputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.TAIWAN)
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN)
        var dateText = ""

        item?.info?.presentDate?.let { date ->
            try {
                val parsedDate = inputFormat.parse(date)
                parsedDate?.let { dateText = outputFormat.format(it) }
            } catch (e: Exception) {
                e.toString()
            }
        }
        binding.date.text = dateText

        val fileName = item?.photoList?.fileName
        if (fileName != null) {
            adapter.imageLoader.loadImage(binding.img, fileName)
        } else {
            binding.img.setImageDrawable(null)
        }

        // freeTime takes precedence over memberFreeTime, so an item that has both shows only the
        // limit-time tag.
        if (!item?.info?.freeTime.isNullOrEmpty()) {
            binding.tagLimitTime.visibility = View.VISIBLE
            binding.tagVip.visibility = View.GONE
        } else if (!item?.info?.memberFreeTime.isNullOrEmpty()) {
            binding.tagVip.visibility = View.VISIBLE
            binding.tagLimitTime.visibility = View.GONE
        } else {
            binding.tagLimitTime.visibility = View.GONE
            binding.tagVip.visibility = View.GONE
        }

        binding.root.setOnClickListener(NewsItemClickListener(item, adapter, mode = 0))

        // A null item or a null flag leaves the button unselected.
        binding.imgBtnCollect.isSelected = item?.isCollected == true
        binding.imgBtnCollect.setOnClickListener(NewsItemClickListener(adapter, item))

        // Only an explicit 0 hides listening; a null item or null info gives null, which is not 0,
        // so the button and dot stay visible.
        if (item?.info?.showTts == 0) {
            binding.imgBtnListen.visibility = View.GONE
            binding.dot.visibility = View.GONE
        } else {
            binding.imgBtnListen.visibility = View.VISIBLE
            binding.dot.visibility = View.VISIBLE
        }

        binding.imgBtnListen.setOnClickListener(NewsItemClickListener(item, adapter, mode = 2))
    }
}
