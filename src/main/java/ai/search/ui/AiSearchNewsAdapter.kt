/*
 * Binds paged AI search news items into list rows, each showing headline, reformatted date,
 * provider and first photo, and sends taps to the click callback given to the constructor.
 * onCreateViewHolder hands this adapter to each holder, and onBindViewHolder reaches clickListener
 * back through holder.adapter. getItem may return null, so every field read is null-safe and a
 * null item leaves the row's texts null or empty.
 */
package ai.search.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import app.velleno.DiffCallback
import coil.load
import com.galmebex.news.R
import com.galmebex.news.databinding.AdapterAiSearchItemBinding
import com.galmebex.news.vip.search.ai.model.AiSearchNewsItem
import java.text.SimpleDateFormat
import java.util.Locale

class AiSearchNewsAdapter(val clickListener: (AiSearchNewsItem?) -> Unit) :
    PagingDataAdapter<AiSearchNewsItem, AiSearchViewHolder>(DIFF_CALLBACK) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiSearchViewHolder {
        val binding = AdapterAiSearchItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AiSearchViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: AiSearchViewHolder, position: Int) {
        val placeholder = R.mipmap.bg_content_default_vip
        val item = getItem(position)
        val adapter = holder.adapter
        val binding = holder.binding

        binding.tvAiSearchItemTitle.text = item?.entity?.headline

        // The server sends "yyyy/MM/dd HH:mm:ss"; the list shows "yyyy-MM-dd HH:mm"
        val inputFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.TAIWAN)
        val outputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.TAIWAN)
        // Seconds are dropped and slashes become dashes, so "yyyy/MM/dd 14:07:09" shows as
        // "yyyy-MM-dd 14:07"; a null item or null presentDate gives an empty string.
        binding.tvAiSearchItemDate.text = item?.info?.presentDate?.let { inputFormat.parse(it) }?.let { outputFormat.format(it) } ?: ""

        binding.tvAiSearchItemProvider.text = item?.info?.provider
        val image = binding.ivAiSearchItemImage
        // Only the first photo's file name is loaded, and the same drawable serves as both the
        // loading placeholder and the error image.
        image.load(item?.photoList?.firstOrNull()?.fileName) {
            this.placeholder(placeholder)
            this.error(placeholder)
            crossfade(100)
        }

        // The listener captures the item bound here, so a tap passes that item, which may be null,
        // to clickListener.
        binding.root.setOnClickListener { adapter.clickListener(item) }

    }

    companion object {
        val DIFF_CALLBACK = DiffCallback<AiSearchNewsItem>(8)
    }
}
