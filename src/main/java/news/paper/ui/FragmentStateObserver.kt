/*
 * Reacts to TrackState values for either a PaperFragment (type 0) or a SearchPagerFragment (any
 * other type), casting the stored fragment to match; PaperFragment feeds it from NetworkLiveData.
 * An enabled state with index 1 or 2 brings the screen up. For the paper that means marking the
 * connection on, starting the loads, wiring the pager and buttons, and refreshing the status bar.
 * For search it means rebinding the back button and running the one-time setup if listeners are
 * not yet attached. A disabled state marks the paper offline, or hides the search pager behind the
 * loading view. Null values are ignored.
 */
package news.paper.ui

import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.media.track.TrackState
import app.search.ui.SearchBackListener
import app.search.ui.SearchPagerFragment
import com.galmebex.news.vip.search.Search2Activity

/**
 * The type must match the fragment's class, or the cast throws ClassCastException on the first
 * value.
 */
class FragmentStateObserver(
    private val fragment: Fragment,
    private val type: Int  // 0 → PaperFragment, otherwise SearchPagerFragment
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val paperFragment = fragment as PaperFragment
                val state = value as TrackState?
                state?.let {
                    // An enabled state whose index is neither 1 nor 2 changes nothing.
                    if (it.enabled) {
                        when (it.index) {
                            1 -> {
                                paperFragment.connectionOn = true
                                // fetchData asks for issue dates only while papers is empty, then
                                // always starts the task for the current issue.
                                paperFragment.fetchData()
                                paperFragment.setupViewPager()
                                // Home uses PaperClickListener kind 2 and back uses kind 0. The
                                // offline branch sets the same pair, so both buttons respond
                                // whatever the network state.
                                paperFragment.btn_paper_navigate_to_home.setOnClickListener(
                                    PaperClickListener(paperFragment, 2)
                                )
                                paperFragment.binding.btnPaperNavigateBack.setOnClickListener(
                                    PaperClickListener(paperFragment, 0)
                                )
                                // updateStatusBar decides whether the instruction overlay and
                                // header are visible. setClickListeners then wires the header,
                                // share, search and instruction views.
                                paperFragment.updateStatusBar()
                                paperFragment.setClickListeners()
                            }
                            // Index 2 runs exactly the steps of index 1.
                            2 -> {
                                paperFragment.connectionOn = true
                                paperFragment.fetchData()
                                paperFragment.setupViewPager()
                                paperFragment.btn_paper_navigate_to_home.setOnClickListener(
                                    PaperClickListener(paperFragment, 2)
                                )
                                paperFragment.binding.btnPaperNavigateBack.setOnClickListener(
                                    PaperClickListener(paperFragment, 0)
                                )
                                paperFragment.updateStatusBar()
                                paperFragment.setClickListeners()
                            }
                        }
                    } else {
                        // The error dialog appears only when no issue dates have been loaded yet.
                        // With dates present, the user keeps the loaded content and only sees the
                        // toast.
                        paperFragment.connectionOn = false
                        if (paperFragment.papers.isEmpty()) {
                            paperFragment.showNetworkErrorDialog()
                        }
                        paperFragment.binding.btnPaperNavigateBack.setOnClickListener(
                            PaperClickListener(paperFragment, 0)
                        )
                        paperFragment.setupViewPager()
                        paperFragment.btn_paper_navigate_to_home.setOnClickListener(
                            PaperClickListener(paperFragment, 2)
                        )
                        Toast.makeText(
                            paperFragment.requireContext(),
                            "Connection turned OFF",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            else -> with(SearchPagerFragment) {
                val searchPager = fragment as SearchPagerFragment
                val state = value as TrackState?
                state?.let {
                    if (it.enabled) {
                        when (it.index) {
                            1 -> {
                                // The keyword field is flagged for focus on every enabled state,
                                // even when setup is skipped.
                                searchPager.shouldFocusKeyword = true
                                searchPager.bindBackButton()
                                // The four setup calls run, in this order, only while
                                // listenersAttached is false; otherwise only focus and the back
                                // button are refreshed.
                                if (!searchPager.listenersAttached) {
                                    searchPager.initFromArguments()
                                    searchPager.applyInitialTab()
                                    searchPager.showKeyboardIfNeeded()
                                    searchPager.setupListeners()
                                }
                            }
                            2 -> {
                                searchPager.shouldFocusKeyword = true
                                searchPager.bindBackButton()
                                if (!searchPager.listenersAttached) {
                                    searchPager.initFromArguments()
                                    searchPager.applyInitialTab()
                                    searchPager.showKeyboardIfNeeded()
                                    searchPager.setupListeners()
                                }
                            }
                        }
                    } else {
                        // Offline, the pager is hidden behind the loading view. Only inside
                        // Search2Activity does the back icon get SearchBackListener kind 0.
                        searchPager.shouldFocusKeyword = false
                        searchPager.binding.searchViewPager.visibility = View.GONE
                        searchPager.setLoadingVisible(true)
                        searchPager.bindBackButton()
                        if (searchPager.activity is Search2Activity) {
                            searchPager.searchBackIv.setOnClickListener(
                                SearchBackListener(searchPager, 0)
                            )
                        }
                    }
                }
            }
        }
    }
}
