/*
 * Maps tab positions to collection pages. Position 0 sets channel to "udn" and shows
 * UdnCollectFragment; position 1 sets "vip" and shows CollectVipFragment; both update the entrance
 * page. Other positions and reselects do nothing.
 */
package app.collect

import com.google.android.material.tabs.TabLayout

class TabSelectListener(val fragment: CollectFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        when (tab.position) {
            0 -> {
                fragment.channel = "udn"
                fragment.showFragment(UdnCollectFragment(), true)
            }

            1 -> {
                fragment.channel = "vip"
                fragment.showFragment(CollectVipFragment(), true)
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
