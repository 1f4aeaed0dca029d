package app.scroll

import androidx.recyclerview.widget.RecyclerView
import app.news.list.ChannelListFragment
import app.news.util.NewsGlobals
import app.more.MoreNewsFragment
import app.search.ui.SearchFragment
import com.galmebex.news.MainActivity
import com.galmebex.news.R

/**
 * The value picks both the branch and the class that reference is cast to: 0 is article-list
 * paging, 2 is channel list, 3 is more news, and 4 is search paging from onScrollStateChanged. A
 * reference of any other class throws ClassCastException. (Value 1 was androidx FastScroller's own
 * scroll listener, which that package-private class makes and registers itself.)
 */
class ScrollListener(private val reference: Any, private val value: Int) :
    RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (value) {
            3 -> {
                val f = reference as MoreNewsFragment
                // Reacts only to the first scroll while isFirstLaunch is set. The flag is cleared
                // only once a listener exists, so scrolls made before one is attached are still
                // treated as first.
                if (dy > 0 && NewsGlobals.isFirstLaunch) {
                    val scrollListener = f.scrollListener
                    if (scrollListener != null) {
                        (scrollListener as MainActivity).onScrollDown(dy)
                        NewsGlobals.isFirstLaunch = false
                    }
                }
                if (dy < 0 && NewsGlobals.isFirstLaunch) {
                    val scrollListener = f.scrollListener
                    if (scrollListener != null) {
                        (scrollListener as MainActivity).onScrollUp(dy)
                        NewsGlobals.isFirstLaunch = false
                    }
                }
            }
            2 -> {
                val f = reference as ChannelListFragment
                if (dy > 0 && NewsGlobals.isFirstLaunch) {
                    val channelListener = f.channelListener
                    if (channelListener != null) {
                        val activity = channelListener as MainActivity
                        // The media control is hidden only while media is active and the control
                        // is still shown. The flag on the next step is cleared either way, so this
                        // chance happens once.
                        if (activity.mediaActive && !activity.mediaControlHidden && NewsGlobals.isFirstLaunch && dy > 0) {
                            // 8 == View.GONE
                            activity.animateMediaControl(R.anim.up_to_down_gone_main_media, 8)
                        }
                        NewsGlobals.isFirstLaunch = false
                    }
                }
                if (dy < 0 && NewsGlobals.isFirstLaunch) {
                    val channelListener = f.channelListener
                    if (channelListener != null) {
                        val activity = channelListener as MainActivity
                        // An upward first scroll hides the bar too, with the same animation and
                        // GONE.
                        if (activity.mediaActive && !activity.mediaControlHidden && NewsGlobals.isFirstLaunch && dy < 0) {
                            activity.animateMediaControl(R.anim.up_to_down_gone_main_media, 8)
                        }
                        NewsGlobals.isFirstLaunch = false
                    }
                }
            }
            0 -> {
                val f = reference as ArticleListFragment
                // Loads when the last visible item is within 3 of the end. For example, 20 items
                // with position 17 visible gives 20 <= 20. loading blocks repeat calls until the
                // page has been shown.
                if (!f.loading && f.page <= f.total) {
                    if (recyclerView.layoutManager!!.itemCount <= (f.layoutManager.findLastVisibleItemPosition() + 3)) {
                        f.loadPage(f.page)
                    }
                }
            }
            else -> {}
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (value) {
            4 -> {
                val f = reference as SearchFragment
                super.onScrollStateChanged(recyclerView, newState)
                // Fetches the next page only when scrolling has stopped (0) at the bottom. page is
                // raised before the call. nowKeyWord and searchPageData.type must be non-null.
                if (!recyclerView.canScrollVertically(1) && newState == 0) {
                    f.page++
                    f.searchViewModel.search(f.nowKeyWord!!, f.page, f.searchPageData?.type!!)
                }
            }
            else -> super.onScrollStateChanged(recyclerView, newState)
        }
    }
}
