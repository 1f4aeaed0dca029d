/*
 * Handles a tap on a navigation row according to its JSON item. Type 0 rows expand or collapse
 * their content with a rotating arrow, a shareAPP code logs an event and opens a text share
 * chooser, and aboutUS opens the about page. Rows matching none of these do nothing, and any
 * exception is swallowed.
 */
package app.garvavan

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics.AnalyticsTracker
import app.analytics.AppSection
import app.analytics.EventAction
import app.analytics.EventCategory
import app.analytics.OtherOption
import app.analytics.DrawerHomePage
import com.galmebex.news.R
import com.galmebex.news.sub_navigate.GarvaVanActivity
import androidx.core.content.ContextCompat as ColorUtils
import org.json.JSONObject

class NavItemClickListener(
    private val adapter: ChannelSettingsAdapter,
    private val context: Context,
    private val item: JSONObject,
    private val contentLayout: LinearLayout,
    private val arrowIcon: ImageView,
    private val titleView: TextView
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val adp = adapter
        val ctx = context
        try {
            val hasType = item.has("type")
            // The enabled check drops taps while an arrow animation runs, since
            // AnimationStateListener clears the flag until the animation ends or is cancelled.
            if (hasType && item.optInt("type", -1) == 0 && adp.enabled) {
                // isShown is false if this view or any ancestor is hidden; the content visibility
                // flips at once while the arrow turns 180 degrees over 350 ms, and both branches
                // set the title black.
                if (contentLayout.isShown) {
                    arrowIcon.animate().rotationBy(180f).setDuration(350L).setInterpolator(LinearInterpolator()).setListener(AnimationStateListener(adp, 0)).start()
                    contentLayout.setVisibility(View.GONE)
                    titleView.setTextColor(ColorUtils.getColor(ctx, R.color.black))
                } else {
                    arrowIcon.animate().rotationBy(-180f).setDuration(350L).setInterpolator(LinearInterpolator()).setListener(AnimationStateListener(adp, 1)).start()
                    contentLayout.setVisibility(View.VISIBLE)
                    titleView.setTextColor(ColorUtils.getColor(ctx, R.color.black))
                }
            } else if (item.has("code") && item.optString("code", "") == "shareAPP") {
                // Logged before the chooser opens, so the event counts taps even when no target is
                // picked.
                AnalyticsTracker.trackEvent(
                    ctx, EventAction.share, EventCategory.drawer_event, DrawerHomePage, AppSection.app_other, OtherOption,
                    term = "Example Reader App"
                )
                val sendIntent = Intent()
                sendIntent.setAction("android.intent.action.SEND")
                sendIntent.putExtra("android.intent.extra.TEXT", ctx.getResources().getString(R.string.setting_share_text))
                sendIntent.putExtra("android.intent.extra.SUBJECT", ctx.getResources().getString(R.string.setting_share_title))
                sendIntent.setType("text/plain")
                // The SEND intent carries the share text and subject as plain text, wrapped in a
                // chooser whose title comes from resources.
                val shareIntent = Intent.createChooser(sendIntent, ctx.getResources().getText(R.string.share_title))
                val listener = adp.listener
                listener.launchIntent(shareIntent)
            } else if (item.has("code") && item.optString("code", "") == "aboutUS") {
                // The about page opens only when the host activity is a GarvaVanActivity. With
                // any other host the tap does nothing.
                val parentActivity = adp.listener.fragment.activity
                (parentActivity as? GarvaVanActivity)?.showSubPage("about_page")
            }
        } catch (e: Throwable) {
            e.toString()
        }
    }
}
