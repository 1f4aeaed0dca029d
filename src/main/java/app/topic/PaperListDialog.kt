package app.topic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.analytics.AppSection
import app.analytics.EventAction
import app.analytics.EventCategory
import app.analytics.Newspaper
import app.analytics.Paper
import app.databinding.PaperBottomSheetBinding
import app.databinding.NewsPaperBinding
import app.dispatch3.DispatchingFunction
import com.bumptech.glide.Glide
import com.galmebex.news.R
import com.galmebex.news.vip.paper.model.NewsPaperData
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import news.paper.ui.PaperFragment

/**
 * The list of the pages (fragment_paper_bottom), opened from the paper edition. A tapped
 * page is reported and handed to onPageSelected (which turns the pager to it), then the list
 * closes. The current page is scrolled into view and marked selected.
 */
class PaperListDialog(
    private val papers: List<NewsPaperData>,
    private val currentItem: Int,
    private val connectionOn: Boolean,
    private val statusText: String?,
    private val rawText: String?,
    private val accountKey: String?,
    private val owner: PaperFragment,
    private val onPageSelected: DispatchingFunction
) : BottomSheetDialogFragment() {

    private lateinit var binding: PaperBottomSheetBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_paper_bottom, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = PageAdapter()
        if (currentItem in papers.indices) {
            binding.recyclerView.scrollToPosition(currentItem)
        }
    }

    private fun selectPage(position: Int) {
        val page = papers[position]
        try {
            AnalyticsTracker.trackEvent(
                requireContext(), EventAction.click_item, EventCategory.newspaper_event,
                Newspaper(accountKey, statusText, rawText), AppSection.app_vip,
                Paper(statusText, rawText), null, "${page.page_order}_${page.page_name}", null, null, null, null, accountKey, null
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        onPageSelected.invoke(position)
        dismiss()
    }

    private inner class PageHolder(val item: NewsPaperBinding) : RecyclerView.ViewHolder(item.root)

    private inner class PageAdapter : RecyclerView.Adapter<PageHolder>() {
        override fun getItemCount(): Int = papers.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            val item: NewsPaperBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_paper, parent, false)
            return PageHolder(item)
        }

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            val page = papers[position]
            holder.item.bindNewsPaper(page)
            Glide.with(holder.item.coverImage).load(page.image_path).into(holder.item.coverImage)
            holder.itemView.isSelected = position == currentItem
            holder.itemView.setOnClickListener { selectPage(holder.bindingAdapterPosition) }
        }
    }
}
