/*
 * Shows AI search results: a Q&A answer card above two paged news lists, recent and related, which
 * share one RecyclerView and are swapped by tab. onViewCreated builds the adapters and tabs, then
 * either starts a search from the "query" argument or shows the idle layout when it is blank. The
 * recent adapter's refresh load state drives renderState, which picks showIdleState or showResults
 * from hasQuery and isLoading. switchTab keeps a scroll position per tab, and openArticle packs
 * the tapped item and its tab's list into a Bundle, logs analytics and opens the article screen.
 */
package ai.search.ui

import android.app.ActivityOptions
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FragmentAiSearchBinding
import app.news.util.NewsGlobals
import app.analytics.AnalyticsTracker
import app.analytics.SearchOption
import app.analytics.AppSection
import app.analytics.EventAction
import app.analytics.EventCategory
import app.analytics.AiSearchResultPage
import app.util.AppHelpers
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.galmebex.news.R
import com.galmebex.news.content.util.ArticleResult
import com.galmebex.news.content.util.TimeHelper
import com.galmebex.news.content_v2.ContentFragment
import com.galmebex.news.vip.content.VipContentActivity
import com.galmebex.news.vip.search.ai.model.AiSearchNewsItem
import com.galmebex.news.vip.search.ai.model.AiSearchTab
import org.json.JSONArray
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AiSearchFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; reading binding outside that window fails
     * in requireNotNull.
     */
    private var _binding: FragmentAiSearchBinding? = null
    internal val binding get() = requireNotNull(_binding)

    /**
     * NewInstanceFactory builds the view model through its no-argument constructor.
     */
    internal val viewModel: AiSearchViewModel by viewModels { ViewModelProvider.NewInstanceFactory() }
    /**
     * Both adapters are assigned in onViewCreated, so currentAdapter and anything reading
     * snapshots must not run before it.
     */
    internal lateinit var recentNewsAdapter: AiSearchNewsAdapter
    internal lateinit var relatedNewsAdapter: AiSearchNewsAdapter

    /**
     * Decides which adapter is shown, which list the empty-text and openArticle checks read, and
     * which saved scroll slot is written.
     */
    private var selectedTab: AiSearchTab = AiSearchTab.RECENT

    private val currentAdapter: AiSearchNewsAdapter
        get() = when (selectedTab) {
            AiSearchTab.RECENT -> recentNewsAdapter
            AiSearchTab.RELATED -> relatedNewsAdapter
        }

    /**
     * Per-tab LayoutManager states saved by switchTab; both are dropped when a new query starts.
     */
    private var recentListState: Parcelable? = null
    private var relatedListState: Parcelable? = null

    /**
     * Makes showResults send the "最新" tracking event once per search, the first time a non-empty
     * list appears; reset before each search.
     */
    private var recentLoaded = false
    internal var hasQuery = false
    /**
     * Written by renderState; while true showResults keeps the news list hidden.
     */
    private var isLoading = false
    internal var qaJob: Job? = null
    /**
     * A size in dp, turned into pixels through AppHelpers.dpToPx each time the card is collapsed
     * or expanded.
     */
    private val collapsedHeight = 200f
    /**
     * Read by showResults to decide whether the Q&A progress bar is visible.
     */
    internal var showQaProgress = false

    companion object {
        private const val ARG_QUERY = "query"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAiSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The job is cancelled with the view so it does not outlive the binding it belongs to.
        qaJob?.cancel()
        qaJob = null
        // Detaching the adapter lets the RecyclerView unregister from it, because the adapters are
        // fragment fields that survive the view.
        _binding?.rvNewsList?.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One listener on the arrow, the gradient and the content lets a tap anywhere on the card
        // flip it.
        val qaClickListener = View.OnClickListener { toggleQaCard() }
        binding.ivQaToggle.setOnClickListener(qaClickListener)
        binding.qaGradientOverlay.setOnClickListener(qaClickListener)
        binding.qaContentContainer.setOnClickListener(qaClickListener)

        // Null items are ignored, so tapping a row with no item does nothing.
        recentNewsAdapter = AiSearchNewsAdapter { item ->
            item?.let { openArticle(it) }
        }
        relatedNewsAdapter = AiSearchNewsAdapter { item ->
            item?.let { openArticle(it) }
        }

        binding.rvNewsList.layoutManager = LinearLayoutManager(requireContext())
        // Starts on RECENT to match the first tab, which TabLayout selects by default.
        selectedTab = AiSearchTab.RECENT
        binding.rvNewsList.adapter = recentNewsAdapter

        // Setup tabs
        binding.tabLayout.removeAllTabs()
        // The order of addTab calls must match the positions onTabSelected maps: 0 is recent, 1 is
        // related.
        binding.tabLayout.apply {
            addTab(
                newTab()
                    .setText(R.string.ai_search_news_item_recent)
                    .setContentDescription(R.string.ai_search_news_item_recent)
            )
            addTab(
                newTab()
                    .setText(R.string.ai_search_news_item_related)
                    .setContentDescription(R.string.ai_search_news_item_related)
            )
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Any position other than 0 or 1 returns without switching.
                val newTab = when (tab.position) {
                    0 -> AiSearchTab.RECENT
                    1 -> AiSearchTab.RELATED
                    else -> return
                }
                switchTab(newTab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        // Sets the card width for the starting orientation; onConfigurationChanged repeats this on
        // rotation.
        updateQaCardWidth(resources.configuration.orientation)

        // The answer, the loading flag and both paged lists are collected while the view is
        // started (ViewDestroyWaitJob).
        viewLifecycleOwner.lifecycleScope.launch { ViewDestroyWaitJob() }

        // Only the recent adapter's refresh state is observed, so loads of the related list do not
        // by themselves call renderState.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                recentNewsAdapter.loadStateFlow.collect { loadStates ->
                    renderState(loadStates.refresh)
                }
            }
        }

        // A missing argument becomes an empty string and is treated like a blank query.
        val query = arguments?.getString(ARG_QUERY).orEmpty()
        if (query.isBlank()) {
            hasQuery = false
            showIdleState()
        } else {
            // Resets per-search state before searching: tracking fires again on the first results,
            // old scroll positions are dropped and the card starts collapsed.
            recentLoaded = false
            hasQuery = true
            recentListState = null
            relatedListState = null
            setQaExpanded(false)
            showResults()
            viewModel.search(query, NewsGlobals.searchParam)
        }
    }

    /**
     * Every branch switches between idle and results by hasQuery; Loading leaves the empty message
     * as it was, while NotLoading and Error recompute it.
     */
    private fun renderState(state: LoadState) {
        when (state) {
            is LoadState.Loading -> {
                isLoading = true
                if (!hasQuery) {
                    showIdleState()
                } else {
                    showResults()
                }
            }

            is LoadState.NotLoading -> {
                isLoading = false
                if (!hasQuery) {
                    showIdleState()
                } else {
                    showResults()
                }
                // Checks the adapter of the tab on screen, not the recent adapter whose state is
                // being rendered.
                val hasList = when (selectedTab) {
                    AiSearchTab.RECENT -> recentNewsAdapter.snapshot().items.isNotEmpty()
                    AiSearchTab.RELATED -> relatedNewsAdapter.snapshot().items.isNotEmpty()
                }
                // The empty message shows only in results mode, where showResults has hidden
                // fullScreenLayout; for example, with a query and an empty recent snapshot it
                // becomes visible.
                binding.aiSearchNullItemText.visibility =
                    if (!hasList && binding.fullScreenLayout.visibility == View.GONE) View.VISIBLE else View.GONE
            }

            is LoadState.Error -> {
                isLoading = false
                if (!hasQuery) {
                    showIdleState()
                } else {
                    showResults()
                }
                val hasList = when (selectedTab) {
                    AiSearchTab.RECENT -> recentNewsAdapter.snapshot().items.isNotEmpty()
                    AiSearchTab.RELATED -> relatedNewsAdapter.snapshot().items.isNotEmpty()
                }
                binding.aiSearchNullItemText.visibility =
                    if (!hasList && binding.fullScreenLayout.visibility == View.GONE) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Order matters: the outgoing tab's position is saved before selectedTab changes, because the
     * first when keys off the old tab.
     */
    internal fun switchTab(newTab: AiSearchTab) {
        if (selectedTab == newTab) return
        val layoutManager = binding.rvNewsList.layoutManager
        // Null when no LayoutManager is set, which stores null for the outgoing tab.
        val listState = layoutManager?.onSaveInstanceState()
        when (selectedTab) {
            AiSearchTab.RECENT -> recentListState = listState
            AiSearchTab.RELATED -> relatedListState = listState
        }
        selectedTab = newTab
        when (newTab) {
            // The tab label is sent as the tracked title, and only when queryState has text.
            AiSearchTab.RECENT -> trackItemClick("最新")
            AiSearchTab.RELATED -> trackItemClick("最相關")
        }
        // Swapping the adapter does not rerun renderState, so the list and empty-message
        // visibility stay as last set.
        binding.rvNewsList.adapter = currentAdapter
        val restoreState = when (newTab) {
            AiSearchTab.RECENT -> recentListState
            AiSearchTab.RELATED -> relatedListState
        }
        // Posted so the restore runs after the adapter swap is handled; on a tab's first visit the
        // restored state is null.
        binding.rvNewsList.post { binding.rvNewsList.layoutManager?.onRestoreInstanceState(restoreState) }
    }

    internal fun openArticle(item: AiSearchNewsItem) {
        // Without a category or article id the method returns and nothing is opened.
        val cateId = item.info?.categoryId ?: return
        val articleIdRaw = item.info.articleId ?: return
        val headline = item.entity?.headline
        val contentUrl = item.info.url
        val memberOnly = item.info.memberOnly
        val channelName = item.info.channelName
        val presentDate = item.info.presentDate
        val reporter = item.info.reporter
        // Tag names are joined with commas, null names skipped; no tags give an empty string.
        val keywordsRaw =
            item.tagList?.mapNotNull { it.tagName }?.joinToString(",") ?: ""
        val currentList: List<*> = when (selectedTab) {
            AiSearchTab.RECENT -> recentNewsAdapter.snapshot().items
            AiSearchTab.RELATED -> relatedNewsAdapter.snapshot().items
        }
        val chooseType = 0
        // The current list becomes ArticleResult items by a Gson-to-JSONArray round trip, one
        // getArticleResult per object; three items give three results, and an empty list sends
        // null as channel_list.
        val articles: ArrayList<ArticleResult>? = if (currentList.isEmpty()) null else {
            val json = Gson().toJson(currentList)
            val jsonArray = JSONArray(json)
            ArrayList<ArticleResult>().apply {
                if (jsonArray.length() != 0) {
                    for (i in 0 until jsonArray.length()) {
                        val arrayItem = jsonArray.getJSONObject(i).toString()
                        add(ArticleResult.getArticleResult(arrayItem))
                    }
                }
            }
        }

        val bundle = Bundle()
        bundle.putInt("cateId", cateId)
        bundle.putInt("articleId", articleIdRaw)
        bundle.putInt("channel_MainType", 2)
        bundle.putString("news_headline", headline)
        bundle.putString("cateName", "搜尋")
        bundle.putString("channel_code", "search")
        bundle.putString("content_url", contentUrl)
        // Uses the view model's request keyword, then the query argument, then an empty string.
        bundle.putString(
            "search_word", (
                    (viewModel.request.value?.keyword ?: arguments?.getString("query")).orEmpty())
        )
        bundle.putByteArray("mainPageBitmap", null)
        bundle.putString("udnMobileType", "news")
        bundle.putSerializable("channel_list", articles)
        bundle.putString(
            "custom_page_previousPageView",
            AnalyticsTracker.getPageUrl(AiSearchResultPage)
        )
        bundle.putInt("chooseType", chooseType)
        // The key is left out entirely when the item has no membership value.
        if (memberOnly != null) {
            bundle.putInt("memberOnly", memberOnly)
        }

        // Content id joins both ids, e.g. category 12 and article 345 give "12/345".
        val newsId: String = "$cateId/$articleIdRaw"
        val pubTime = TimeHelper.getDate(presentDate)
        val tags = keywordsRaw.removeSuffix(",")
        // The membership flag is only reported for this channel
        val isAuth: String? = if (channelName == "範例新聞") memberOnly?.toString() else null

        // The story click is logged only when queryState has text, the same rule trackItemClick
        // uses.
        if (viewModel.queryState.value.isNotEmpty()) {
            AnalyticsTracker.trackSearchEvent(
                context = requireContext(),
                eventName = EventAction.click_story,
                eventCategory = EventCategory.search_event,
                page = AiSearchResultPage,
                appSection = AppSection.app_other,
                subType = SearchOption,
                storyList = "list_AI 搜尋結果頁",
                term = viewModel.queryState.value,
                storyTitle = headline,
                contentId = newsId,
                publicationDate = pubTime,
                contentAuthor = reporter,
                contentTag = tags,
                contentLevel = isAuth
            )
        }

        // The shared entrance page is set before the next screen starts.
        NewsGlobals.entrancePage = AnalyticsTracker.getPageUrl(AiSearchResultPage)
        // The channel name picks VipContentActivity; every other channel goes to the other target
        // class.
        val intent =
            if (channelName == "範例新聞") Intent(requireContext(), VipContentActivity::class.java)
            else Intent(requireContext(), ContentFragment::class.java)
        intent.putExtras(bundle)
        startActivity(
            intent,
            ActivityOptions.makeCustomAnimation(
                requireContext(),
                R.anim.fade_in,
                R.anim.fade_out
            ).toBundle()
        )
    }

    /**
     * Sends tabName as the story title of a click_item event, only when queryState is non-empty.
     */
    private fun trackItemClick(tabName: String) {
        if (viewModel.queryState.value.isNotEmpty()) {
            AnalyticsTracker.trackSearchEvent(
                context = requireContext(),
                eventName = EventAction.click_item,
                eventCategory = EventCategory.search_event,
                page = AiSearchResultPage,
                appSection = AppSection.app_other,
                subType = SearchOption,
                storyList = null,
                term = viewModel.queryState.value,
                storyTitle = tabName
            )
        }
    }

    private fun toggleQaCard() {
        // WRAP_CONTENT height means expanded; any fixed pixel height set by setQaExpanded means
        // collapsed.
        val expanded =
            binding.qaContentContainer.layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT
        setQaExpanded(!expanded)
    }

    /**
     * Collapsed fixes the height at collapsedHeight and shows the gradient; expanded wraps content
     * but keeps collapsedHeight as a minimum so the card never gets smaller than when collapsed.
     */
    fun setQaExpanded(expanded: Boolean) {
        val params = binding.qaContentContainer.layoutParams
        params.height =
            if (expanded) ViewGroup.LayoutParams.WRAP_CONTENT else AppHelpers.dpToPx(collapsedHeight, requireContext()).toInt()
        // Reassigning the params makes the view apply the new height.
        binding.qaContentContainer.layoutParams = params
        binding.qaContentContainer.minimumHeight =
            if (expanded) AppHelpers.dpToPx(collapsedHeight, requireContext()).toInt() else 0
        binding.ivQaToggle.rotation = if (expanded) 180f else 0f
        binding.qaGradientOverlay.visibility = if (expanded) View.GONE else View.VISIBLE
    }

    /**
     * The idle layout hides every result part, including the empty message and progress bar.
     */
    internal fun showIdleState() {
        binding.fullScreenLayout.visibility = View.VISIBLE
        binding.qaCard.visibility = View.GONE
        binding.aiSearchNewsItemLayout.visibility = View.GONE
        binding.aiSearchNullItemText.visibility = View.GONE
        binding.qaProgressBar.visibility = View.GONE
    }

    /**
     * The list layout is visible only when nothing is loading and the shown tab has items; the
     * first time that holds per search it also logs the "最新" event.
     */
    internal fun showResults() {
        binding.fullScreenLayout.visibility = View.GONE
        binding.qaCard.visibility = View.VISIBLE
        binding.qaProgressBar.visibility = if (showQaProgress) View.VISIBLE else View.GONE
        val hasList = currentAdapter.snapshot().items.isNotEmpty()
        if (!isLoading && hasList) {
            if (!recentLoaded) {
                recentLoaded = true
                trackItemClick("最新")
            }
            binding.aiSearchNewsItemLayout.visibility = View.VISIBLE
        } else {
            binding.aiSearchNewsItemLayout.visibility = View.GONE
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateQaCardWidth(newConfig.orientation)
    }

    private fun updateQaCardWidth(orientation: Int) {
        // A fixedWidthMode of 0 leaves the card width untouched.
        if (NewsGlobals.fixedWidthMode == 0) return
        val card = binding.qaCard
        val params = card.layoutParams as ViewGroup.LayoutParams
        // Landscape gives a 450dp card; every other orientation gives 360dp.
        params.width = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AppHelpers.dpToPx(450f, requireContext()).toInt()
        } else {
            AppHelpers.dpToPx(360f, requireContext()).toInt()
        }
        card.layoutParams = params
    }

}
