package ai.search.ui

import androidx.recyclerview.widget.RecyclerView
import com.galmebex.news.databinding.AdapterAiSearchItemBinding

/** One AI search news row, with the adapter that binds it. */
class AiSearchViewHolder(
    val adapter: AiSearchNewsAdapter,
    val binding: AdapterAiSearchItemBinding
) : RecyclerView.ViewHolder(binding.root)
