/*
 * A Runnable that performs deferred work on a SearchPagerFragment, picked by the action code given
 * at construction. Codes 4, 5, 6 and the fallback mark the adapter ready, rebuild the pager
 * adapter, scroll to page 0, 1, 2 or 3 and report that page through trackPageSearch. Only code 4
 * passes true to setupPagerAdapter. Codes 2 and 3 move to page 1 or 2 and copy contentUdnTag into
 * the search box and into searchKeyword.
 */
package app.search.ui

class SearchDelayedTask(
    val fragment: SearchPagerFragment,
    val action: Int
) : Runnable {

    override fun run() {
        when (action) {

            0 -> {
                fragment.isAdapterReady = true
            }
            1 -> {
                // Only chooseType 1 or 2 changes anything here. Any other value leaves the
                // fragment as it is.
                if (fragment.chooseType == 1) {
                    fragment.showUdnTab()
                    fragment.isVipMode = true
                } else if (fragment.chooseType == 2) {
                    fragment.showVipTab()
                    fragment.isUdnMode = true
                }
            }
            2 -> {
                fragment.searchViewPager.setCurrentItem(1, true)
                fragment.searchKeyEt.setText(fragment.contentUdnTag)
                // The cast throws when contentUdnTag is null or not a String, and by then the text
                // has already been set.
                fragment.searchKeyword = fragment.contentUdnTag as String
            }
            3 -> {
                fragment.searchViewPager.setCurrentItem(2, true)
                fragment.searchKeyEt.setText(fragment.contentUdnTag)
                fragment.searchKeyword = fragment.contentUdnTag as String
            }
            4 -> {
                fragment.isAdapterReady = true
                fragment.setupPagerAdapter(true)
                // Passing true scrolls smoothly to the page instead of jumping to it.
                fragment.searchViewPager.setCurrentItem(0, true)

                with(SearchPagerFragment) { fragment.trackPageSearch(0) }
            }
            5 -> {
                fragment.isAdapterReady = true
                fragment.setupPagerAdapter(false)
                fragment.searchViewPager.setCurrentItem(1, true)

                with(SearchPagerFragment) { fragment.trackPageSearch(1) }
            }
            6 -> {
                fragment.isAdapterReady = true
                fragment.setupPagerAdapter(false)
                fragment.searchViewPager.setCurrentItem(2, true)

                with(SearchPagerFragment) { fragment.trackPageSearch(2) }
            }
            else -> {
                fragment.isAdapterReady = true
                fragment.setupPagerAdapter(false)
                fragment.searchViewPager.setCurrentItem(3, true)

                with(SearchPagerFragment) { fragment.trackPageSearch(3) }
            }
        }
    }
}
