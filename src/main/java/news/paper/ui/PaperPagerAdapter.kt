/*
 * A ViewPager2 adapter that serves pre-built fragments. Callers fill pages before attaching the
 * adapter, and the page count and each position come straight from that list.
 */
package news.paper.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class PaperPagerAdapter : FragmentStateAdapter {

    val pages = ArrayList<Fragment>()

    constructor(activity: FragmentActivity) : super(activity.supportFragmentManager, activity.lifecycle)
    constructor(fm: FragmentManager, lifecycle: Lifecycle) : super(fm, lifecycle)

    override fun getItemCount(): Int {
        return pages.size
    }

    override fun createFragment(position: Int): Fragment {
        // The position indexes pages directly, so it must be below pages.size.
        return pages[position]
    }
}
