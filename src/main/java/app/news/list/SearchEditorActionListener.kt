/*
 * Handles the keyboard's editor action for three search screens, chosen by the variant passed at
 * construction: 0 for ChannelMainFragment, 1 for ChannelFragment, anything else for
 * SearchPagerFragment. The host is cast to that type, so a mismatched host and variant throws
 * ClassCastException. For the two channel variants, a search action hides the tab strip, strips
 * the coordinator behavior from the header, shows an ArticleListFragment for the typed text in
 * search_listLayout and hides the keyboard. The pager variant starts a search through
 * SearchDelayedTask only for a new, non-empty keyword.
 */
package app.news.list

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import app.feed2.ChannelFragment
import app.scroll.ArticleListFragment
import app.search.ui.SearchDelayedTask
import app.search.ui.SearchPagerFragment
import com.galmebex.news.R
import com.galmebex.news.UdnNewsApplication

class SearchEditorActionListener(private val host: Fragment, private val variant: Int) :
    TextView.OnEditorActionListener {

    /**
     * Variants 0 and 1 return true only for IME_ACTION_SEARCH, so other actions fall through to
     * default handling; the last branch returns true for every action, consuming it.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean = when (variant) {

        0 -> {
            // ChannelMainFragment search editor action
            val fragment = host as ChannelMainFragment
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                fragment.channelTabs.visibility = View.GONE
                val params =
                    fragment.coverLayout.layoutParams as CoordinatorLayout.LayoutParams
                // Clearing the behavior stops the header from reacting to scrolling; assigning
                // layoutParams back makes the view request a layout so the change applies.
                params.behavior = null
                fragment.coverLayout.layoutParams = params

                val key = fragment.searchEditText.text.toString()
                val articleListFragment: ArticleListFragment = ArticleListFragment.newInstance(
                    key, false
                )
                // activity!! throws if the fragment is no longer attached when the action arrives.
                val fm = fragment.activity!!.supportFragmentManager
                fm.beginTransaction()
                    .replace(
                        R.id.search_listLayout, articleListFragment, null
                    )
                    .commit()
                (fragment.activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                    fragment.searchEditText.windowToken,
                    0
                )
                (fragment.activity!!.applicationContext as UdnNewsApplication).getSettings()
                fragment.searchEditText.text.toString()

                true
            } else false
        }

        1 -> {
            // ChannelFragment search editor action
            val fragment = host as ChannelFragment
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                fragment.tabsRecyclerView.visibility = View.GONE
                val params = fragment.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
                params.behavior = null
                fragment.appBarLayout.layoutParams = params
                val key = fragment.searchEditText.text.toString()
                val articleListFragment: ArticleListFragment = ArticleListFragment.newInstance(
                    key, false
                )
                val fm = fragment.activity!!.supportFragmentManager
                // This replaces the same container id as variant 0, so only one result list is
                // shown there at a time.
                fm.beginTransaction().replace(R.id.search_listLayout, articleListFragment, null).commit()
                (fragment.activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                    fragment.searchEditText.windowToken,
                    0
                )
                true
            } else false
        }

        else -> {
            // SearchPagerFragment search editor action
            val fragment = host as SearchPagerFragment

            // Dismiss the keyboard on search while the keyword is not focused
            if (fragment.shouldFocusKeyword == false && actionId == EditorInfo.IME_ACTION_SEARCH) {
                fragment.inputMethodManager.hideSoftInputFromWindow(fragment.searchKeyEt.windowToken, 0)
            }

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                fragment.inputMethodManager.hideSoftInputFromWindow(fragment.searchKeyEt.windowToken, 0)
                // nowKeyWord is overwritten on every search action, even when the checks below
                // start no search.
                fragment.nowKeyWord = fragment.searchKeyEt.text.toString()

                // For example, with searchKeyword "a", typing "a" again starts nothing, while "b"
                // passes if shouldFocusKeyword is true; a null shouldFocusKeyword also fails this
                // check.
                if (fragment.nowKeyWord != "" && fragment.searchKeyword != fragment.nowKeyWord && fragment.shouldFocusKeyword == true) {
                    // Track
                    with(SearchPagerFragment) { fragment.trackSearchKeyword(fragment.nowKeyWord, fragment.chooseType) }

                    // Trigger search based on current type & mode
                    when (fragment.chooseType) {
                        // chooseType 0 to 3 maps to SearchDelayedTask codes 4 to 7, each gated by
                        // its own flag; for example, chooseType 1 with isVipMode false posts
                        // nothing and leaves searchKeyword unchanged. Posting to searchViewPager
                        // runs the task later on the UI thread.
                        0 -> if (fragment.wasSearchShown) {
                            fragment.searchKeyword = fragment.nowKeyWord
                            fragment.searchViewPager.post(SearchDelayedTask(fragment, 4))
                        }

                        1 -> if (fragment.isVipMode) {
                            fragment.searchKeyword = fragment.nowKeyWord
                            fragment.searchViewPager.post(SearchDelayedTask(fragment, 5))
                        }

                        2 -> if (fragment.isUdnMode) {
                            fragment.searchKeyword = fragment.nowKeyWord
                            fragment.searchViewPager.post(SearchDelayedTask(fragment, 6))
                        }

                        3 -> if (fragment.isAllMode) {
                            fragment.searchKeyword = fragment.nowKeyWord
                            fragment.searchViewPager.post(SearchDelayedTask(fragment, 7))
                        }
                    }

                    // Both flags are set whenever the outer check passes, even if the chosen
                    // type's flag was false or chooseType is outside 0 to 3 and no task was
                    // posted.
                    fragment.listenersAttached = true
                    fragment.hasPendingSearch = true
                }
            }
            true
        }
    }
}
