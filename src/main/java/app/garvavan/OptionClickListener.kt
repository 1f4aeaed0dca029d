/*
 * Acts on a layout option tap: modes 0, 1 and 2 log a click and save that same layout number
 * through the adapter, and any other mode opens the system notification settings for this app.
 */
package app.garvavan

import android.content.Intent
import android.view.View
import app.ui.card.LinkCardHolder

class OptionClickListener(
    private val adapter: ChannelSettingsAdapter,
    private val holder: LinkCardHolder,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val adp = adapter
        val h = holder
        val m = mode
        when (m) {
            0 -> {
                val context = h.itemView.getContext()
                ChannelSettingsAdapter.trackClick(context, "新聞版面_大圖模式")
                adp.saveLayoutType(0, h)
            }
            1 -> {
                val context2 = h.itemView.getContext()
                ChannelSettingsAdapter.trackClick(context2, "新聞版面_標準模式")
                adp.saveLayoutType(1, h)
            }
            2 -> {
                val context3 = h.itemView.getContext()
                ChannelSettingsAdapter.trackClick(context3, "新聞版面_精簡模式")
                adp.saveLayoutType(2, h)
            }
            else -> {
                val context4 = h.itemView.getContext()
                ChannelSettingsAdapter.trackClick(context4, "推播通知")
                val i = Intent()
                // The package is sent both as app_package with app_uid and as
                // android.provider.extra.APP_PACKAGE, so either key form is present for the
                // settings screen to read.
                i.setAction("android.settings.APP_NOTIFICATION_SETTINGS")
                i.putExtra("app_package", context4.getPackageName())
                i.putExtra("app_uid", context4.getApplicationInfo().uid)
                i.putExtra("android.provider.extra.APP_PACKAGE", context4.getPackageName())
                val listener = adp.listener
                listener.launchIntent(i)
            }
        }
    }
}
