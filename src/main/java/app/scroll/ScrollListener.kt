package app.scroll

import androidx.recyclerview.widget.FastScroller
import androidx.recyclerview.widget.RecyclerView
import app.news.list.ChannelListFragment
import app.news.util.NewsGlobals
import app.more.MoreNewsFragment
import app.search.ui.SearchFragment
import com.galmebex.news.MainActivity
import com.galmebex.news.R

/**
 * The type picks both the branch and the class that target is cast to: 0 is article-list paging, 1
 * is FastScroller thumb layout, 2 is channel list, 3 is more news, and 4 is search paging from
 * onScrollStateChanged. A target of any other class throws ClassCastException.
 */
class ScrollListener(private val target: Any, private val type: Int) :
    RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (type) {
            3 -> {
                val f = target as MoreNewsFragment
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
                val f = target as ChannelListFragment
                if (dy > 0 && NewsGlobals.isFirstLaunch) {
                    val channelListener = f.channelListener
                    if (channelListener != null) {
                        val activity = channelListener as MainActivity
                        // The bar is hidden only if the fragment has loaded and the bar is still
                        // shown. The flag on the next step is cleared either way, so this chance
                        // happens once.
                        if (activity.fragmentLoaded && !activity.mediaBarHidden && NewsGlobals.isFirstLaunch && dy > 0) {
                            // 8 == View.GONE
                            activity.setMediaBarVisibility(R.anim.up_to_down_gone_main_media, 8)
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
                        if (activity.fragmentLoaded && !activity.mediaBarHidden && NewsGlobals.isFirstLaunch && dy < 0) {
                            activity.setMediaBarVisibility(R.anim.up_to_down_gone_main_media, 8)
                        }
                        NewsGlobals.isFirstLaunch = false
                    }
                }
            }
            1 -> {
                val f = target as FastScroller
                val horizontalOffset: Int = recyclerView.computeHorizontalScrollOffset()
                val verticalOffset: Int = recyclerView.computeVerticalScrollOffset()
                val verticalRange = f.mRecyclerView.computeVerticalScrollRange()
                val height = f.mRecyclerViewHeight
                // A bar is needed only when the content is longer than the view and the view
                // reaches mScrollbarMinimumRange.
                f.mNeedVerticalScrollbar = (verticalRange - height > 0) && (height >= f.mScrollbarMinimumRange)
                val horizontalRange = f.mRecyclerView.computeHorizontalScrollRange()
                val width = f.mRecyclerViewWidth
                f.mNeedHorizontalScrollbar = (horizontalRange - width > 0) && (width >= f.mScrollbarMinimumRange)
                if (f.mNeedVerticalScrollbar || f.mNeedHorizontalScrollbar) {
                    if (f.mNeedVerticalScrollbar) {
                        // For height 1000, range 4000 and offset 1500: centre = 1000 * (1500 +
                        // 500) / 4000 = 500, and thumb = min(1000, 1000000 / 4000) = 250. The
                        // thumb size uses integer division.
                        f.mVerticalThumbCenterY = (height * (verticalOffset + (height.toFloat() / 2.0f)) / verticalRange).toInt()
                        f.mVerticalThumbHeight = Math.min(height, (height * height) / verticalRange)
                    }
                    if (f.mNeedHorizontalScrollbar) {
                        f.mHorizontalThumbCenterX = (width * (horizontalOffset + (width.toFloat() / 2.0f)) / horizontalRange).toInt()
                        f.mHorizontalThumbWidth = Math.min(width, (width * width) / horizontalRange)
                    }
                    val p = f.mState
                    // Only states 0 and 1 move to 1. Any other state is left as it is.
                    if (p == 0 || p == 1) {
                        f.setState(1)
                    }
                } else if (f.mState != 0) {
                    f.setState(0)
                }
            }
            0 -> {
                val f = target as ArticleListFragment
                // Loads when the last visible item is within 3 of the end. For example, 20 items
                // with position 17 visible gives 20 <= 20. isLoading blocks repeat calls until it
                // is reset.
                if (!f.isLoading && f.currentPage <= f.lastPage) {
                    if (recyclerView.layoutManager!!.itemCount <= (f.layoutManager.findLastVisibleItemPosition() + 3)) {
                        f.loadPage(f.currentPage)
                        f.isLoading = true
                    }
                }
            }
            else -> {}
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (type) {
            4 -> {
                val f = target as SearchFragment
                super.onScrollStateChanged(recyclerView, newState)
                // Fetches the next page only when scrolling has stopped (0) at the bottom. page is
                // raised before the call. keyword and pageData.type must be non-null.
                if (!recyclerView.canScrollVertically(1) && newState == 0) {
                    f.page++
                    f.searchViewModel.search(f.keyword!!, f.page, f.pageData?.type!!)
                }
            }
            else -> super.onScrollStateChanged(recyclerView, newState)
        }
    }
}
