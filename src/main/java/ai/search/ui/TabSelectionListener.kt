/*
 * Maps the selected tab's position to a result section: position 0 switches to RECENT and position
 * 1 to RELATED.
 */
package ai.search.ui

import com.google.android.material.tabs.TabLayout
import com.galmebex.news.vip.search.ai.model.AiSearchTab

/** Tab 切換：依位置切換結果區塊。 */
internal class TabSelectionListener(
    private val fragment: AiSearchFragment,
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // Any other position is ignored, and reselecting or leaving a tab changes nothing.
        when (tab.position) {
            0 -> fragment.switchTab(AiSearchTab.RECENT)
            1 -> fragment.switchTab(AiSearchTab.RELATED)
        }
    }
    override fun onTabReselected(tab: TabLayout.Tab) = Unit
    override fun onTabUnselected(tab: TabLayout.Tab) = Unit
}
