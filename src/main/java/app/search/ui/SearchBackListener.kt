/*
 * Runs one of several click actions on a SearchPagerFragment, picked by the action code fixed at
 * construction. Codes 1 to 4 each show one tab, move the pager to page 0 to 3 and store that page
 * index as chooseType, which keeps the tab, the page and chooseType in step. Code 0 closes the
 * hosting Search2Activity with its result, code 5 animates the retry button and starts an
 * ActionTimer, and any other code resets the search box.
 */
package app.search.ui

import android.view.View
import android.view.animation.AnimationUtils
import app.news.list.ActionTimer
import com.galmebex.news.R
import com.galmebex.news.vip.search.Search2Activity

class SearchBackListener(
    val fragment: SearchPagerFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {

            0 -> {
                (fragment.activity as Search2Activity).finishWithSearchResult()
            }
            1 -> {
                fragment.showAiTab()
                fragment.searchViewPager.currentItem = 0
                fragment.chooseType = 0
            }
            2 -> {
                fragment.showUdnTab()
                fragment.searchViewPager.currentItem = 1
                fragment.chooseType = 1
            }
            3 -> {
                fragment.showVipTab()
                fragment.searchViewPager.currentItem = 2
                fragment.chooseType = 2
            }
            4 -> {
                fragment.showAllTab()
                fragment.searchViewPager.currentItem = 3
                fragment.chooseType = 3
            }
            5 -> {
                val animator = AnimationUtils.loadAnimation(
                    fragment.context,
                    R.anim.no_internet_reset_btn_anima
                )

                fragment.binding.noInternetPageResetBtn.startAnimation(animator)

                val actionTimer = ActionTimer(
                    fragment,
                    11
                )
                actionTimer.start()
            }
            else -> {
                // The hint is chosen from wasSearchShown. The text is cleared afterwards, so the
                // empty field shows that hint while the keyboard opens.
                if (fragment.wasSearchShown){ fragment.searchKeyEt.setHint(com.galmebex.news.R.string.ai_search_hint)}else{
                    fragment.searchKeyEt.setHint(R.string.search_hint)
                }
                fragment.searchKeyEt.setText("")
                fragment.showKeyboard()
            }
        }
    }
}
