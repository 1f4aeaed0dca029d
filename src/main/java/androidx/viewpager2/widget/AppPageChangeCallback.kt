/*
 * Routes ViewPager2 page-change events to one of several handlers chosen by the integer kind,
 * casting the untyped target to the type that kind expects. Kind 0 passes every event on to a list
 * of other callbacks and turns concurrent edits of that list into an IllegalStateException. Kind 1
 * calls setActive(false) on a ToggleHolder. Kind 2 updates a newspaper reader's labels, state and
 * analytics when a page is selected. Any other kind drives a search screen's tab flags, result
 * reset and queued searches.
 */
package androidx.viewpager2.widget

import android.view.View
import app.analytics.AnalyticsTracker
import app.analytics.AppSection
import app.analytics.EventAction
import app.analytics.EventCategory
import app.analytics.Newspaper
import app.analytics.Paper
import app.news.util.NewsGlobals
import home.SearchHomeFragment
import paper.PaperFragment as PaperPageFragment
import app.search.ui.SearchFragment
import search.SearchResultFragment
import state.LoadState
import toggle.ToggleHolder
import news.paper.ui.PaperFragment
import java.util.ArrayList
import java.util.ConcurrentModificationException

/**
 * The target must match kind: an ArrayList of callbacks for 0, a ToggleHolder for 1, a
 * news.paper.ui PaperFragment for 2, and a SearchFragment otherwise. A mismatch throws
 * ClassCastException on the first event that kind handles.
 */
class AppPageChangeCallback(
    @JvmField
    val `target`: Any,
    @JvmField
    val kind: Int,
) : ViewPager2.OnPageChangeCallback() {
  /**
   * The capacity 3 only presizes the backing array. The list starts empty, so the kind 0 loops run
   * over nothing until callbacks are added to target.
   */
  constructor() : this(ArrayList<ViewPager2.OnPageChangeCallback>(3), 0)

  private fun dispatchScroll(
    positionOffset: Float,
    position: Int,
    positionOffsetPixels: Int,
  ) {
  }

  private fun dispatchSelect(position: Int) {
  }

  @Suppress("UNCHECKED_CAST")
  override fun onPageScrollStateChanged(state: Int) {
    // Only kinds 0 and 1 react to scroll-state changes; kind 2 and the search kind fall into the
    // empty branch.
    when (kind) {
      0 -> try {
        val callbacks = `target` as ArrayList<ViewPager2.OnPageChangeCallback>
        // The for loop uses the ArrayList iterator, which is fail-fast. If a callback adds or
        // removes entries during the loop it throws ConcurrentModificationException, and that is
        // rethrown with a readable message.
        for (callback in callbacks) {
          callback.onPageScrollStateChanged(state)
        }
      } catch (e: ConcurrentModificationException) {
        throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
      }
      1 -> (`target` as ToggleHolder).setActive(false)
      else -> {
      }
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun onPageScrolled(
    position: Int,
    positionOffset: Float,
    positionOffsetPixels: Int,
  ) {
    // Only the list form reacts to scroll progress; every other kind ignores these events.
    when (kind) {
      0 -> try {
        val callbacks = `target` as ArrayList<ViewPager2.OnPageChangeCallback>
        for (callback in callbacks) {
          callback.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }
      } catch (e: ConcurrentModificationException) {
        throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
      }
      else -> {
      }
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun onPageSelected(position: Int) {
    when (kind) {
      0 -> try {
        val callbacks = `target` as ArrayList<ViewPager2.OnPageChangeCallback>
        for (callback in callbacks) {
          callback.onPageSelected(position)
        }
      } catch (e: ConcurrentModificationException) {
        throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
      }
      1 -> (`target` as ToggleHolder).setActive(false)
      2 -> {
        val paperFragment = `target` as PaperFragment
        val activity = paperFragment.activity
        if (activity != null) {
          // FragmentStateAdapter tags each hosted fragment "f" plus its item id, and with default
          // ids that is the position, so position 3 looks up "f3". A missing activity or fragment
          // only skips the zoom reset.
          val pageFragment = activity.supportFragmentManager.findFragmentByTag("f${position}")
          if (pageFragment != null) {
            if (pageFragment is PaperPageFragment) {
              // Reset the zoom of the selected page and show the page controls again
              pageFragment.photoViewAttacher.setScale(1.0f)
              val zoomListener = pageFragment.zoomListener
              if (zoomListener != null) {
                // The zoom listener's target is cast back to the reader fragment, whose top and
                // bottom bars are made visible.
                val owner = zoomListener.target as PaperFragment
                owner.binding.topBar.setVisibility(View.VISIBLE)
                owner.binding.bottomBar.setVisibility(View.VISIBLE)
              }
            }
          }
        }
        // With an empty page list the labels and state keep their old values, but the selection
        // flag, analytics event and entrance-page handling below still run.
        if (!paperFragment.paperCopy.isEmpty()) {
          // The page order goes to statusText and the page name to rawText. Both are then pushed
          // to the two labels, the listener and paperState, so all four stay in step.
          paperFragment.statusText = paperFragment.paperCopy.get(position).page_order
          paperFragment.rawText = paperFragment.paperCopy.get(position).page_name
          paperFragment.binding.pageOrderText.setText(paperFragment.statusText)
          paperFragment.binding.pageNameText.setText(paperFragment.rawText)
          paperFragment.pageChangeListener?.onPageChanged(paperFragment.statusText, paperFragment.rawText)
          paperFragment.paperState.pageOrder = paperFragment.statusText
          paperFragment.paperState.pageName = paperFragment.rawText
        }
        paperFragment.isPageSelected = true
        val context: android.content.Context? = paperFragment.getContext()
        // The screen_view event is sent only while the fragment has a context; it carries
        // accountKey with the page order and page name just set.
        if (context != null) {
          val action: EventAction = EventAction.screen_view
          val category: EventCategory = EventCategory.newspaper_event
          val pageOrder: String? = paperFragment.statusText
          val pageName: String? = paperFragment.rawText
          val newspaper: Newspaper = Newspaper(paperFragment.accountKey, pageOrder, pageName)
          val section: AppSection = AppSection.app_vip
          val paper: Paper = Paper(pageOrder, pageName)
          AnalyticsTracker.trackEvent(context, action, category, newspaper, section, paper, null)
        }
        // While firstLoad is still true the entrance page is left alone, and the flag is then
        // cleared. Every later selection stores the selected page's URL in NewsGlobals.
        if (paperFragment.firstLoad == false) {
          NewsGlobals.entrancePage =
              AnalyticsTracker.getPageUrl(Newspaper(paperFragment.accountKey, paperFragment.statusText, paperFragment.rawText))
        }
        paperFragment.firstLoad = false
      }
      else -> {
        val searchFragment = `target` as SearchFragment
        // Selections are ignored while the pager is syncing, unless forcePageCallback is set. An
        // ignored selection also leaves lastPosition unchanged.
        if (searchFragment.forcePageCallback || !searchFragment.isSyncingPager) {
          // Moving from tab 0 to another tab goes to the else branch, which refreshes the home
          // page and clears the query. Every other move takes this branch.
          if (searchFragment.lastPosition != 0 || position == 0) {
            // This is a return to tab 0 from tab 1 or later. lastPosition -1 is excluded, so 2 → 0
            // resets the results but -1 → 0 does not.
            if (searchFragment.lastPosition != 0 && searchFragment.lastPosition != -1 && position == 0) {
              // Back on the first page: reset every result page and clear the query
              val size = searchFragment.searchPagerAdapter.fragments.size
              // Index 0 is the home page, so only indices 1 and up are reset. getOrNull and the
              // safe cast skip missing slots and other fragment types, and pages without a binding
              // are skipped too.
              for (index in 1 until size) {
                val resultFragment = searchFragment.searchPagerAdapter.fragments.getOrNull(index) as? SearchResultFragment
                if (resultFragment != null) {
                  val resultBinding = resultFragment.binding
                  if (resultBinding != null) {
                    resultBinding.hintLayout.setVisibility(View.VISIBLE)
                    resultBinding.resultList.setVisibility(View.GONE)
                    resultBinding.noResultLayout.setVisibility(View.GONE)
                    resultFragment.searchViewModel.loadState.k(LoadState.DONE)
                  }
                }
              }
              searchFragment.searchKeyEt.setText("")
              searchFragment.searchKey = ""
            } else {
              // Landing on tab 0 while a second- or third-tab search is queued returns at once.
              // That skips the tab flags, the queued-search run and the lastPosition update.
              if (position == 0) {
                if (searchFragment.pendingSecondTabSearch == 1) {
                  return
                }
                if (searchFragment.pendingThirdTabSearch == 1) {
                  return
                }
              }
              // An empty query runs nothing. Otherwise the current query is rerun on the new tab,
              // so moving from tab 1 to tab 2 with query "x" searches "x" on tab 2.
              if (searchFragment.searchKey.length > 0) {
                searchFragment.searchKeyword(searchFragment.searchKey, position)
                searchFragment.refreshTab(position)
              }
            }
          } else {
            val homeFragment = searchFragment.searchPagerAdapter.fragments.getOrNull(0) as? SearchHomeFragment
            if (homeFragment != null && homeFragment.binding != null) {
              homeFragment.isDataLoaded = false
              homeFragment.isRequested = false
              homeFragment.refresh()
            }
            searchFragment.searchKeyEt.setText("")
            searchFragment.searchKey = ""
          }
          // Tab callbacks and flags run only on a real change, so reselecting the same position
          // skips them. Positions above 3 set no flags but still reach the queued-search check.
          if (searchFragment.lastPosition != position) {
            when (position) {
              0 -> {
                searchFragment.onFirstTabSelected()
                searchFragment.currentTab = 0
                searchFragment.isFirstTab = true
                searchFragment.isSecondTab = false
                searchFragment.isThirdTab = false
                searchFragment.isFourthTab = false
              }
              1 -> {
                searchFragment.onSecondTabSelected()
                searchFragment.currentTab = 1
                searchFragment.isFirstTab = false
                searchFragment.isSecondTab = true
                searchFragment.isThirdTab = false
                searchFragment.isFourthTab = false
              }
              2 -> {
                searchFragment.onThirdTabSelected()
                searchFragment.currentTab = 2
                searchFragment.isFirstTab = false
                searchFragment.isSecondTab = false
                searchFragment.isThirdTab = true
                searchFragment.isFourthTab = false
              }
              3 -> {
                searchFragment.onFourthTabSelected()
                searchFragment.currentTab = 3
                searchFragment.isFirstTab = false
                searchFragment.isSecondTab = false
                searchFragment.isThirdTab = false
                searchFragment.isFourthTab = true
              }
            }
            // Run a search that was queued for the second or third tab
            if (searchFragment.pendingKeyword != null && searchFragment.pendingSecondTabSearch == 1) {
              searchFragment.searchKeyword(searchFragment.pendingKeyword as String, 1)
              searchFragment.refreshTab(1)
              searchFragment.pendingSecondTabSearch = 0
            } else if (searchFragment.pendingKeyword != null) {
              if (searchFragment.pendingThirdTabSearch == 1) {
                searchFragment.searchKeyword(searchFragment.pendingKeyword as String, 2)
                searchFragment.refreshTab(2)
                searchFragment.pendingThirdTabSearch = 0
              }
            }
          }
          // This is stored last so that every check above compares against the previously selected
          // tab.
          searchFragment.lastPosition = position
        }
      }
    }
  }
}
