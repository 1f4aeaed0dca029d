// Stand-in for another version's names of viewpager2's fragment adapter (used only by kind 3 of androidx.lifecycle.AppLifecycleEventObserver,
// which the program does not construct): its view holder is the served one; the adapter's fragment manager and
// its placing of a fragment into a holder (package-private in the served FragmentStateAdapter) are named here.
package h3

import androidx.fragment.app.FragmentManager

typealias FragmentViewHolder = androidx.viewpager2.adapter.FragmentViewHolder

interface FragmentPagerAdapter {
    val fragmentManager: FragmentManager

    fun placeFragmentInViewHolder(holder: FragmentViewHolder)
}
