/*
 * One View.OnClickListener type serves many click sites: the integer kind picks a branch in
 * onClick, and target and payload are cast to whatever that branch expects. Callers must pair each
 * kind with the matching object types, or the casts throw ClassCastException when the view is
 * clicked, not when the dispatcher is built. Kind 0 is the one SortAndPodAdapter builds: it
 * records the tapped category in NewsGlobals, logs an analytics event and ends the sort activity
 * with the chosen position. Every kind outside 0 to 7 falls into the last branch.
 */
package app.sort

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.account.BadgeClickListener
import app.analytics.AnalyticsTracker
import app.analytics.AppSection
import app.analytics.EventAction
import app.analytics.EventCategory
import app.analytics.CategoryMenuOption
import app.analytics.NewsCategoryMenuPage
import app.analytics.VipCategoryMenuPage
import app.velleno.VelleNoAdapter
import app.iab.IabProductAdapter
import app.news.util.NewsGlobals
import app.garvavan.ChannelSettingsAdapter
import app.util2.SharedHelper
import ai.search.ui.AiSearchNewsAdapter
import com.google.android.material.snackbar.Snackbar
import com.linecorp.linesdk.widget.LoginButton
import com.galmebex.news.sub_navigate.GarvaVanActivity
import com.galmebex.news.sub_navigate.history_push.model.VelleNoItem
import com.galmebex.news.vip.iab.model.ServerIABData
import com.galmebex.news.vip.search.ai.model.AiSearchNewsItem
import org.json.JSONObject

class ClickDispatcher(val kind: Int, val target: Any?, val payload: Any?) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // The holder and adapter were captured at bind time, but the position is read at
                // click time.
                val holder = target as SortItemHolder
                val adapter = payload as SortAndPodAdapter
                val position = holder.bindingAdapterPosition
                // bindingAdapterPosition is NO_POSITION when the holder is no longer bound to the
                // adapter, so such a click does nothing.
                if (position != RecyclerView.NO_POSITION) {
                    NewsGlobals.refreshMark = true
                    // The name comes from the JSONObject at the tapped position in adapter.tabs;
                    // optString yields an empty string when "name" is absent.
                    NewsGlobals.lastCategoryName = ((adapter.tabs as ArrayList<*>)[position] as JSONObject).optString("name")
                    val context = holder.itemView.context
                    val categoryName = NewsGlobals.lastCategoryName
                    val appContext = context.applicationContext
                    // When adapter.value equals "udnNews", the event uses the news menu page and
                    // news section; any other value, such as "vipNews", uses the VIP page and
                    // section. The term is the category name just stored.
                    AnalyticsTracker.trackEvent(appContext, EventAction.click_channel, EventCategory.menu_event, (if ((adapter.value == "udnNews")) NewsCategoryMenuPage else VipCategoryMenuPage), (if ((adapter.value == "udnNews")) AppSection.app_news else AppSection.app_vip), CategoryMenuOption, term = categoryName)
                    val listenerSortRV = adapter.listener as SortActivityHolder
                    val sortActivity = listenerSortRV.activity
                    // The activity receives both its own currentPosition and the tapped row's
                    // position.
                    sortActivity.finishWithResult(sortActivity.currentPosition, position)
                    return
                }
            }
            1 -> {
                val snackbar = target as Snackbar
                val onClickListener = payload as View.OnClickListener
                // The action runs, then the bar is dismissed, as Snackbar.setAction does.
                onClickListener.onClick(view)
                snackbar.dismiss()
            }
            2 -> {
                val listener = target as BadgeClickListener
                val helper = payload as SharedHelper
                // The wrapped listener runs first, and only then is the helper's dialog dismissed.
                listener.onClick(view)
                helper.getAlertDialog().dismiss()
            }
            3 -> {
                val listener = target as View.OnClickListener
                val helper = payload as SharedHelper
                listener.onClick(view)
                helper.getAlertDialog().dismiss()
            }
            4 -> {
                val adapter = target as ChannelSettingsAdapter
                val timeView = payload as View
                (adapter.listener.fragment.activity as? GarvaVanActivity)?.showSubPage("velleNo")
                timeView.visibility = View.GONE
            }
            5 -> {
                // The nullable cast lets a null target through, and then the click is ignored, as
                // it also is when adapter.listener is null.
                val item = target as VelleNoItem?
                val adapter = payload as VelleNoAdapter
                if (item != null) {
                    adapter.listener?.invoke(item)
                }
            }
            6 -> {
                val item = target as ServerIABData.Product
                val adapter = payload as IabProductAdapter
                try {
                    // Only products with at least one gift open the detail view; any exception
                    // raised here is printed and not rethrown.
                    if (item.gift != null && item.gift!!.size >= 1) {
                        adapter.fragment?.showProductDetail(item)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            7 -> {
                val button = target as LoginButton
                val listener = payload as View.OnClickListener
                LoginButton.d(button, listener, view)
            }
            else -> {
                // Reached for kind 8 and every other value; a null item makes the click a no-op.
                val item = target as AiSearchNewsItem?
                val adapter = payload as AiSearchNewsAdapter
                if (item != null) {
                    adapter.clickListener.invoke(item)
                }
            }
        }
    }
}
