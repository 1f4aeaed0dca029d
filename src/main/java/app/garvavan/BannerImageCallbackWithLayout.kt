package app.garvavan

import android.view.View
import app.textsetting.TextSettingFragment
import com.galmebex.news.R
import com.galmebex.news.sub_navigate.GarvaVanActivity

/**
 * Clicks on the drawer's settings and membership cards. kind 0 opens the text size page, 1 the
 * push history (the membership list's second entry), 2 the subscription page, 3 the badge page,
 * 4 the reading record (on the badge page), 5 logs out.
 */
class BannerImageCallbackWithLayout(
    private val adapter: ChannelSettingsAdapter,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val activity = adapter.listener.fragment.activity as? GarvaVanActivity ?: return
        when (kind) {
            0 -> {
                ChannelSettingsAdapter.trackClick(activity, "文字大小")
                activity.binding.containerLayout.visibility = View.VISIBLE
                activity.supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_right, 0, 0, 0)
                    .replace(R.id.layout_container_iab, TextSettingFragment(), "text_setting")
                    .commit()
            }
            1 -> activity.showSubPage("velleNo")
            2 -> activity.showSubPage("iab_page")
            // The badge page also shows the reading record.
            3, 4 -> adapter.listener.openFile("https://vip.news.example/webview/badge")
            else -> activity.logout("drawer")
        }
    }
}
