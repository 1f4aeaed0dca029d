/*
 * Shows one search result list in a two-column staggered grid and loads further pages as the user
 * scrolls. The arguments supply the keyword, chooseType and a SearchPageData whose type picks the
 * default hint and goes with every request. SearchViewModel.search fetches a page, which the
 * results LiveData delivers. A page-1 result builds a fresh SearchAdapter, and later pages are
 * submitted to the existing one. The scroll listener raises page and requests more once the last
 * item is visible, and loadingMore blocks a second request until a result arrives.
 */
package app.search.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.databinding.SearchResultBinding
import app.news.util.NewsGlobals
import app.state.LoadState
import com.galmebex.news.R
import com.galmebex.news.vip.search.model.SearchPageData

class SearchFragment : Fragment() {

    lateinit var searchViewModel: SearchViewModel
    var binding: SearchResultBinding? = null
    /**
     * requireNotNull throws IllegalArgumentException when read outside the span from onCreateView
     * to onDestroyView, because binding is null there.
     */
    val getBinding: SearchResultBinding
        get() = requireNotNull(binding)

    var layoutManager: StaggeredGridLayoutManager? = null
    /**
     * First assigned when a page-1 result arrives, so submitList on any earlier result throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: SearchAdapter
    val items: ArrayList<Any> = ArrayList()
    /**
     * Page number of the next request. It starts at 1 and is raised by one before each further
     * request.
     */
    var page = 1
    /**
     * True from a scroll-triggered request until the observer receives any result, including an
     * error result.
     */
    private var loadingMore = false
    var searchPageData: SearchPageData? = null
    var nowKeyWord: String? = null
    var chooseType: Int = 0

    /**
     * With orientationLock at 1 or 2, a fresh two-span vertical grid replaces the current manager.
     * The field is updated as well, so the scroll listener reads the new manager.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientationLock = NewsGlobals.orientationLock
        if (orientationLock == 2 || orientationLock == 1) {
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            getBinding.searchListRv.layoutManager = layoutManager
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view itself.
        binding = SearchResultBinding.inflate(inflater, container, false)

        return getBinding.root
    }

    override fun onDestroyView() {
        // Detaching the adapter unregisters the RecyclerView from it, so the adapter field, which
        // outlives the view, stops referring to the destroyed list.
        binding?.searchListRv?.adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchViewModel =
            ViewModelProvider(this).get(SearchViewModel::class.java)
        getBinding.setViewModel(searchViewModel)
        // With the view's lifecycle as owner, LiveData used in the layout stops updating once the
        // view is destroyed.
        getBinding.lifecycleOwner = viewLifecycleOwner
        nowKeyWord = arguments?.getString("nowKeyWord")
        searchPageData = arguments?.getParcelable("searchPageData")
        // The !! throws when there is no arguments bundle. A missing key gives 0.
        chooseType = arguments?.getInt("chooseType")!!
        // Any other type, or a null one, keeps the hint set in the layout.
        when (searchPageData?.type) {
            "rr" -> {
                getBinding.defaultHint.setText(R.string.vip_search_default_title)
            }
            "news" -> {
                getBinding.defaultHint.setText(R.string.udn_search_default_title)
            }
            "plus" -> {
                getBinding.defaultHint.setText(R.string.all_search_default_title)
            }
        }

        // An empty keyword skips the LOADING state but is still searched. A null keyword also
        // passes this test, and then nowKeyWord!! below throws.
        if (nowKeyWord != "") {
            searchViewModel._loadState.value = LoadState.LOADING
        }

        // The observer is registered after this first request and still gets the result, because
        // LiveData hands its latest value to a newly active observer.
        searchViewModel.search(
            nowKeyWord!!,
            page,
            searchPageData?.type!!
        )
        // The scroll listener reads layoutManager with `!!`, so it depends on this assignment.
        val orientationLock = NewsGlobals.orientationLock
        if (orientationLock == 2 || orientationLock == 1) {
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            getBinding.searchListRv.layoutManager = layoutManager
        }
        // A phone keeps the layout's one-column grid, which the scroll listener reads too.
        layoutManager = getBinding.searchListRv.layoutManager as StaggeredGridLayoutManager
        searchViewModel.results.observe(viewLifecycleOwner, Observer {

            loadingMore = false
            // A null result or a total of -1 shows the error state and leaves the list as it was.
            if (it == null || it.total == -1) {
                searchViewModel._loadState.value = LoadState.LOAD_ERROR
            } else {
                // A page-1 result gets a new adapter, so rows from an earlier query are dropped
                // rather than diffed. A total of 0 reuses the error state.
                if (it.page == 1) {
                    adapter = SearchAdapter(SearchAdapter.DIFF_CALLBACK)

                    getBinding.searchListRv.adapter = adapter
                    if (it.total == 0) {
                        searchViewModel._loadState.value = LoadState.LOAD_ERROR
                    } else {
                        searchViewModel._loadState.value = LoadState.LOADED
                    }
                }
                // submitList replaces the whole list, so the rows shown for any page are exactly
                // it.items. A null items list throws here.
                adapter.submitList(it.items!!)

            }
        })
        getBinding.searchListRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Runs on each scroll state change, not on every scrolled pixel, so a page request can
            // only follow such a change.
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                // The size matches the grid's two spans. The largest span position is used.
                val lastCompletelyVisibleItemPositions = IntArray(2)

                layoutManager!!.findLastVisibleItemPositions(
                    lastCompletelyVisibleItemPositions
                )
                val lastVisibleItems = lastCompletelyVisibleItemPositions.maxOrNull() ?: -1
                // The layout manager counts the adapter's items, which is 0 while no adapter is
                // set.
                val totalItemCount = layoutManager!!.itemCount

                // The next page is requested when a span's last visible item is the final
                // item and no page is still loading. For example, with 20 items and position 19
                // visible, page becomes 2. Position 0 never triggers a request.
                if (0 < lastVisibleItems) {
                    if (!loadingMore && lastVisibleItems == totalItemCount - 1) {
                        // The flag is set before the request, so state changes while the page is
                        // loading do not request it again.
                        loadingMore = true
                        // 下一頁
                        page++


                        searchViewModel.search(
                            nowKeyWord!!,
                            page,
                            searchPageData?.type!!
                        )
                    }
                }
            }

        })
    }

    // Another version's search-pager members, used only by androidx.viewpager2.widget.AppPageChangeCallback's search-pager kind, which the program does not construct.
    var forcePageCallback: Boolean = false
    var isSyncingPager: Boolean = false
    var lastPosition: Int = -1
    val searchPagerAdapter: SearchPagerAdapter = SearchPagerAdapter()
    lateinit var searchKeyEt: EditText
    var searchKey: String = ""
    var pendingKeyword: String? = null
    var pendingSecondTabSearch: Int = 0
    var pendingThirdTabSearch: Int = 0
    var currentTab: Int = 0
    var isFirstTab: Boolean = false
    var isSecondTab: Boolean = false
    var isThirdTab: Boolean = false
    var isFourthTab: Boolean = false

    fun searchKeyword(keyword: String, position: Int) {}

    fun refreshTab(position: Int) {}

    fun onFirstTabSelected() {}

    fun onSecondTabSelected() {}

    fun onThirdTabSelected() {}

    fun onFourthTabSelected() {}

    // Another version's search pager adapter, used only by the members above.
    class SearchPagerAdapter {
        val fragments: ArrayList<Fragment> = ArrayList()
    }
}
