/*
 * Hosts a four-tab search screen: a search bar over a ViewPager2 whose pages are one AI search
 * page followed by three keyword search pages, each with a text tab and underline. Companion
 * extension functions hold the setup and analytics steps. initFromArguments reads the launch
 * extras, builds the pager and opens the chosen tab, while setupListeners keeps chooseType,
 * selectedPosition and the mode flags in step with the page shown. Connectivity observers started
 * in onCreateView hide the loading view and drive the one-time setup. Pager rebuilds go through
 * setupPagerAdapter, which can replay a pending tab choice through applyInitialTab once the new
 * adapter is attached.
 */
package app.search.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2

import app.analytics.AiSearchResultPage
import app.analytics.AllSearchResultPage
import app.analytics.AnalyticsTracker
import app.analytics.AppSection
import app.analytics.EventAction
import app.analytics.EventCategory
import app.analytics.SearchOption
import app.analytics.GetNowPage
import app.analytics.NewsSearchResultPage
import app.analytics.VipSearchResultPage
import app.news.list.SearchEditorActionListener
import app.news.list.TextChangeListener
import app.news.util.NewsGlobals
import app.databinding.SearchBindingBase
import ai.search.ui.AiSearchFragment

import com.bumptech.glide.d_2
import com.facebook.FacebookSdk
import com.galmebex.news.R
import com.galmebex.news.vip.search.Search2Activity
import com.galmebex.news.vip.search.model.SearchPageData


import news.paper.ui.PaperPagerAdapter

import app.media.track.NetworkLiveData
import news.paper.ui.FragmentStateObserver

class SearchPagerFragment : Fragment() {
    companion object {
        fun SearchPagerFragment.initFromArguments() {
            // Without arguments chooseType falls back to -1. With arguments but no such key,
            // Bundle.getInt gives 0, so the two int extras below are null only when the whole
            // Bundle is missing.
            chooseType = arguments?.getInt("chooseType") ?: -1
            contentUdnTag = arguments?.getString("contentUdnTag")
            contentUdnType = arguments?.getInt("contentUdnType")
            contentVipType = arguments?.getInt("contentVipType")
            // Builds the pages with the current searchKeyword handed to the AI page; this must run
            // before setCurrentItem so the pager has items to move to.
            setupPagerAdapter(isAiTab = true)
            // The screen opens on the tab its opener chose (its title and search flag set by SearchDelayedTask 1).
            searchViewPager.setCurrentItem(chooseType, false)
            searchViewPager.post(SearchDelayedTask(this, 1))
            searchKeyEt.setOnEditorActionListener(SearchEditorActionListener(this, 2))
            // Set only after the editor listener is in place, so other code can tell the one-time
            // wiring has happened.
            listenersAttached = true
        }

        fun SearchPagerFragment.setupListeners() {
            searchCancelIv.setOnClickListener { searchKeyEt.setText("") }
            searchKeyEt.addTextChangedListener(TextChangeListener(this, 3))
            // Tab labels map to fixed pager positions 0 to 3, the same order in which
            // setupPagerAdapter adds the pages; reordering one list without the other sends clicks
            // to the wrong page.
            searchAiTv.setOnClickListener { searchViewPager.currentItem = 0 }
            searchUdnTv.setOnClickListener { searchViewPager.currentItem = 1 }
            searchVipTv.setOnClickListener { searchViewPager.currentItem = 2 }
            searchAllTv.setOnClickListener { searchViewPager.currentItem = 3 }
            binding.searchViewPager.registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // Kept so the connectivity observer in onCreateView can reopen the
                        // keyboard only while the AI page (0) is shown.
                        selectedPosition = position
                        // A typed search goes to the tab shown (SearchEditorActionListener reads
                        // chooseType and the tab's flag; SearchDelayedTask 1 sets those of tabs 1 and 2).
                        chooseType = position
                        // Both flags are recomputed on every page change: for example, selecting
                        // position 3 leaves wasSearchShown false and isAllMode true.
                        wasSearchShown = position == 0
                        isAllMode = position == 3
                        searchViewPager.post(SearchDelayedTask(this@setupListeners, 1))
                        when (position) {
                            0 -> showAiTab()
                            1 -> showUdnTab()
                            2 -> showVipTab()
                            else -> showAllTab()
                        }
                        trackPageSearch(position)
                    }
                },
            )
            // The back icon is only wired when hosted by the search activity
            if (activity is Search2Activity) {
                searchBackIv.setOnClickListener { requireActivity().finish() }
            }
        }

        fun SearchPagerFragment.showKeyboardIfNeeded() {
            if (shouldRequestFocus) {
                showKeyboard()
            }
            // Posted so the cursor moves to the end of the text after the bar is laid out, whether
            // or not the keyboard was shown.
            binding.searchBarLayout.post { searchKeyEt.setSelection(searchKeyEt.text.length) }
        }

        fun SearchPagerFragment.bindBackButton() {
            // Replaces any click listener set earlier on the back icon, including the finish() one
            // from setupListeners, with normal back dispatch.
            binding.searchBackIv.setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }

        fun SearchPagerFragment.applyInitialTab() {
            // If both extras equal 1, both blocks run and the second wins: chooseType ends at 2
            // and the pager is rebuilt twice. Example: contentUdnType 1 and contentVipType 0 give
            // chooseType 1 with contentUdnTag as the keyword.
            if (contentUdnTag != null && contentUdnType != null && contentUdnType == 1) {
                chooseType = 1
                searchViewPager.post(SearchDelayedTask(this, 2))
                // The keyword comes from the extras, so the keyboard is not pushed up for it.
                shouldRequestFocus = false
                searchKeyword = contentUdnTag!!
                // Rebuilding with isAiTab false hands the keyword to the three keyword pages and
                // an empty query to the AI page.
                setupPagerAdapter(isAiTab = false)
            }
            if (contentUdnTag != null && contentVipType != null && contentVipType == 1) {
                chooseType = 2
                searchViewPager.post(SearchDelayedTask(this, 3))
                shouldRequestFocus = false
                searchKeyword = contentUdnTag!!
                setupPagerAdapter(isAiTab = false)
            }
        }

        fun SearchPagerFragment.setLoadingVisible(isVisible: Boolean) {
            if (isVisible) {
                binding.searchLoading.visibility = View.VISIBLE
            } else {
                // GONE rather than INVISIBLE, so the hidden loading view takes no space.
                binding.searchLoading.visibility = View.GONE
            }
        }

        fun SearchPagerFragment.trackPageSearch(position: Int) {
            // Holds the last keyword logged as a screen view for each position, so staying on or
            // returning to a tab with the same keyword logs nothing new.
            val map = aiKeywordsByPage
            context?.let {
                // The category is refreshed even when nothing is logged; when context is null it
                // keeps its earlier value, which is still handed to the host activity below.
                searchCategory =
                    when (position) {
                        0 -> AiSearchResultPage
                        1 -> NewsSearchResultPage
                        2 -> VipSearchResultPage
                        else -> AllSearchResultPage
                    }
                val lastTrackedKeyword = map[position]
                // Example: searchKeyword "cats" on tab 1 logs once; selecting tab 2 logs again
                // because its entry is still absent. An empty keyword never logs, and only the
                // first 33 characters are sent.
                if (searchKeyword.isNotEmpty() && lastTrackedKeyword != searchKeyword) {
                    AnalyticsTracker.trackEvent(
                        it,
                        EventAction.screen_view,
                        EventCategory.search_event,
                        searchCategory!!,
                        AppSection.app_other,
                        SearchOption,
                        null,
                        null,
                        searchKeyword.take(33),
                        null,
                    )
                    map[position] = searchKeyword
                }
            }
            if (activity is Search2Activity) {
                (activity as Search2Activity).requestManager = searchCategory
            }
        }

        fun SearchPagerFragment.trackSearchKeyword(
            keyword: String,
            position: Int,
        ) {
            // Unlike trackPageSearch, the category here comes from the page visited before search,
            // not from the tab.
            searchCategory = GetNowPage(NewsGlobals.previousPage)
            // A separate map from the screen-view one, so a search event and a screen view for the
            // same keyword are each logged once per tab; there is no empty-keyword check here.
            val map = searchKeywordsByPage
            val lastTrackedKeyword = map[position]

            context?.let {
                if (lastTrackedKeyword != keyword) {
                    AnalyticsTracker.trackEvent(
                        it,
                        EventAction.search,
                        EventCategory.search_event,
                        searchCategory!!,
                        AppSection.app_other,
                        SearchOption,
                        null,
                        null,
                        keyword.take(33),
                        null,
                    )
                    map[position] = keyword
                }
            }
            // Runs even when context is null and no event was logged, so the entrance page follows
            // the latest search category.
            NewsGlobals.entrancePage = AnalyticsTracker.getPageUrl(searchCategory!!)
        }
    }

    var listenersAttached = false
    /**
     * When set, applyInitialTab runs once the adapter posted by setupPagerAdapter is attached; it
     * is cleared after that one replay.
     */
    var hasPendingSearch = false
    private var searchCategory: d_2? = null
    private var pendingKeyword: String? = null
    /**
     * False from the start of setupPagerAdapter until its posted block runs, covering the window
     * in which the pager may not yet show the new pages.
     */
    var isAdapterReady = false

    lateinit var binding: SearchBindingBase
    lateinit var searchBackIv: ImageView
    lateinit var searchKeyEt: EditText
    lateinit var searchCancelIv: ImageView
    private lateinit var searchAiTv: TextView
    private lateinit var searchAiLine: View
    private lateinit var searchUdnTv: TextView
    private lateinit var searchUdnLine: View
    private lateinit var searchVipTv: TextView
    private lateinit var searchVipLine: View
    private lateinit var searchAllTv: TextView
    private lateinit var searchAllLine: View
    lateinit var searchViewPager: ViewPager2
    lateinit var inputMethodManager: InputMethodManager

    private lateinit var searchPagerAdapter: PaperPagerAdapter
    /**
     * Handed to the pages when the adapter is built; changing it later does not reach pages
     * already created.
     */
    var searchKeyword: String = ""
    // The keyword typed when search was last pressed (SearchEditorActionListener), compared with searchKeyword.
    var nowKeyWord: String = ""

    /**
     * Only true makes showKeyboard request focus; null and false still show the soft input without
     * moving focus.
     */
    var shouldFocusKeyword: Boolean? = null
    /**
     * Pager position of the tab the next search targets, -1 before any is chosen; it is also
     * passed to each keyword page.
     */
    var chooseType: Int = -1
    var wasSearchShown = false

    var isVipMode = false
    var isUdnMode = false
    var isAllMode = false

    var contentUdnTag: String? = null
    private var contentUdnType: Int? = null
    private var contentVipType: Int? = null

    /**
     * Cleared when the screen opens with a keyword from the extras, so showKeyboardIfNeeded leaves
     * the keyboard down.
     */
    private var shouldRequestFocus = true
    /**
     * Stays -1 until the first page-change callback; only 0 triggers the keyboard on a
     * connectivity change.
     */
    private var selectedPosition: Int? = -1

    // Track last logged keyword for each tab
    private val aiKeywordsByPage = LinkedHashMap<Int, String>()
    private val searchKeywordsByPage = LinkedHashMap<Int, String>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = SearchBindingBase.inflate(inflater, container, false)
        binding.lifecycleOwner = this

        searchBackIv = binding.searchBackIv
        searchKeyEt = binding.searchKeyEt
        searchCancelIv = binding.searchCancelIv

        searchAiTv = binding.searchAiTv
        searchUdnTv = binding.searchUdnTv
        searchVipTv = binding.searchVipTv
        searchAllTv = binding.searchAllTv

        searchAiLine = binding.searchAiLine
        searchUdnLine = binding.searchUdnLine
        searchVipLine = binding.searchVipLine
        searchAllLine = binding.searchAllLine

        searchViewPager = binding.searchViewPager

        NetworkLiveData(FacebookSdk.getApplicationContext()).observe(
            viewLifecycleOwner,
            object : Observer<Any?> {
                override fun onChanged(value: Any?) {
                    // Only an exact false value triggers this; any other value, including null, is
                    // ignored here.
                    if (value == false) {
                        setLoadingVisible(false)
                        if (selectedPosition == 0) {
                            showKeyboard()
                        }
                    }
                }
            },
        )

        // Connectivity drives the one-time setup of the tabs (FragmentStateObserver's search kind).
        NetworkLiveData(FacebookSdk.getApplicationContext()).observe(viewLifecycleOwner, FragmentStateObserver(this, 1))

        inputMethodManager = requireContext().getSystemService(
            Context.INPUT_METHOD_SERVICE,
        ) as InputMethodManager
        return binding.root
    }

    fun showKeyboard() {
        if (shouldFocusKeyword == true) {
            searchKeyEt.requestFocus()
        }
        // Re-read from the host activity on each call, replacing the one taken in onCreateView.
        inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        inputMethodManager.showSoftInput(searchKeyEt, 0)
    }

    fun setupPagerAdapter(isAiTab: Boolean) {
        isAdapterReady = false // Reset flag

        // A new adapter on each call, so pages built earlier are replaced along with the keywords
        // they were given.
        searchPagerAdapter = PaperPagerAdapter(childFragmentManager, lifecycle)
        val pages = ArrayList<SearchPageData>()
        pages.add(SearchPageData("ai"))
        pages.add(SearchPageData("news"))
        pages.add(SearchPageData("rr"))
        pages.add(SearchPageData("plus"))

        // Each page gets its own arguments. The hint set on each pass leaves the regular search
        // hint in place after the loop, since index 3 sets it last.
        pages.forEachIndexed { index, searchPageData ->
            val pageFragment =

                if (index == 0) {
                    searchKeyEt.setHint(R.string.ai_search_hint)
                    AiSearchFragment().apply {
                        arguments = Bundle().apply {
                            putString(
                                "query",
                                if (isAiTab) {
                                    // With isAiTab true, the AI page gets searchKeyword and the
                                    // keyword pages get ""; false swaps this.
                                    searchKeyword
                                } else {
                                    ""
                                },
                            )
                        }
                    }
                } else {
                    searchKeyEt.setHint(R.string.search_hint)
                    SearchFragment().apply {
                        val keyword = if (isAiTab) "" else searchKeyword
                        arguments = Bundle().apply {
                            putParcelable("searchPageData", searchPageData)
                            putString("nowKeyWord", keyword)
                            // Captured now, so pages keep the chooseType in force when the adapter
                            // was built.
                            putInt("chooseType", chooseType)
                        }
                    }
                }

            searchPagerAdapter.pages.add(pageFragment)
        }

        searchViewPager.adapter = searchPagerAdapter

        // Mark adapter as ready after setting it
        searchViewPager.post {
            isAdapterReady = true
            if (hasPendingSearch) {
                // Apply tab selection
                applyInitialTab()
                hasPendingSearch = false
            }
        }
    }

    fun showAiTab() {
        searchKeyEt.setHint(R.string.ai_search_hint)
        // Each show method selects one tab and deselects the other three, so exactly one underline
        // is visible.
        selectTab(searchAiTv, searchAiLine)
        deselectTab(searchUdnTv, searchUdnLine)
        deselectTab(searchVipTv, searchVipLine)
        deselectTab(searchAllTv, searchAllLine)
    }

    fun showUdnTab() {
        searchKeyEt.setHint(R.string.search_hint)
        deselectTab(searchAiTv, searchAiLine)
        selectTab(searchUdnTv, searchUdnLine)
        deselectTab(searchVipTv, searchVipLine)
        deselectTab(searchAllTv, searchAllLine)
    }

    fun showVipTab() {
        searchKeyEt.setHint(R.string.search_hint)
        deselectTab(searchAiTv, searchAiLine)
        deselectTab(searchUdnTv, searchUdnLine)
        selectTab(searchVipTv, searchVipLine)
        deselectTab(searchAllTv, searchAllLine)
    }

    fun showAllTab() {
        searchKeyEt.setHint(R.string.search_hint)
        deselectTab(searchAiTv, searchAiLine)
        deselectTab(searchUdnTv, searchUdnLine)
        deselectTab(searchVipTv, searchVipLine)
        selectTab(searchAllTv, searchAllLine)
    }

    fun selectTab(
        textView: TextView,
        line: View,
    ) {
        line.visibility = View.VISIBLE
        textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary))
        line.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.primary))
    }

    fun deselectTab(
        textView: TextView,
        line: View,
    ) {
        // The underline colour is left as is because selectTab recolours the hidden line before it
        // shows again.
        line.visibility = View.GONE
        textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.Gray1))
    }


}
