package app.dispatch2

import android.app.AlertDialog
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.async.AuthCallback
import app.async.SuccessCallback
import app.core.MultiPurposeHandler
import app.feed.CategoryCallback
import app.news.list.ChannelListFragment
import app.news.list.ChannelMainFragment
import app.news.util.NewsGlobals
import app.ui.settings.TextSizeSettingsSheet
import com.galmebex.news.MainActivity
import com.galmebex.news.R
import com.galmebex.news.content_video.ContentVideoActivity
import com.galmebex.news.content_video.DialogClickListener
import com.galmebex.news.vip.content.ConfirmDialogClickListener2
import com.galmebex.news.vip.content.MemberDataFinishedListener
import com.galmebex.news.vip.content.PurchaseCallback
import com.galmebex.news.vip.content.VipContentActivity
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * One callback object for many small jobs; [i] is the kind that the creator gives, and [target]
 * is the object that the kind works on.
 *
 * Kinds: 12 pull-to-refresh of a channel list, 13 the channels of the menu loaded for the main
 * page (target is the menu's MultiPurposeHandler), 17 the more menu of the video page, 18 the
 * device record reply after the browser login, 19 the auth check after a purchase, 20 the auth
 * check of the in-app browser login.
 */
class MultiDispatchAdapter(ref: Any?, @JvmField val i: Int) : SwipeRefreshLayout.OnRefreshListener,
    CategoryCallback, AuthCallback, SuccessCallback, PopupMenu.OnMenuItemClickListener, TextSizeSettingsSheet.SheetCallback {

    @JvmField
    val target: Any? = ref

    /** The list is pulled down: the channel loads again. */
    override fun onRefresh() {
        // Kind 29 is a VIP channel page (app.feed2.ChannelListFragment).
        if (i == 29) {
            (target as app.feed2.ChannelListFragment).loadChannels()
            return
        }
        (target as ChannelListFragment).loadData()
    }

    /** The menu's channels arrived: the main page builds its tabs and pages from them. */
    override fun onSuccess(jsonArray: JSONArray) {
        val fragment = (target as MultiPurposeHandler).target as ChannelMainFragment
        if (fragment.isAdded) {
            NewsGlobals.categories = jsonArray
            fragment.setChannels(jsonArray, 1, false, 0)
        }
    }

    /**
     * The menu could not be loaded: the main activity shows its offline layer. A failed auth check
     * leaves the member state as it was.
     */
    override fun onReceiveFailed() {
        if (i == 13) {
            val fragment = (target as MultiPurposeHandler).target as ChannelMainFragment
            val activity = fragment.activity
            if (activity is MainActivity) {
                activity.showOfflinePage()
            }
        }
    }

    /**
     * Kind 18: the device was recorded, the login is confirmed. Kinds 19 and 20: the auth check
     * reply stores the member type; 20 asks an account past its device limit whether to go on,
     * logs out on failure and otherwise reloads the browser page; 19 reloads the VIP article.
     */
    override fun onReceiveSuccess(data: JSONObject) {
        when (i) {
            18 -> {
                val listener = target as com.galmebex.news.vip.content.ConfirmDialogClickListener
                val activity = (listener.holder.target as com.galmebex.news.vip.content.MemberDataFinishListener).activity
                AlertDialog.Builder(activity)
                    .setTitle(R.string.member_udn_login_dialog_title)
                    .setMessage(R.string.member_udn_login_dialog_result_success)
                    .setCancelable(false)
                    .setPositiveButton(R.string.member_udn_login_dialog_result_confirm, DialogClickListener(this, 1))
                    .show()
            }
            19 -> {
                val fragment = (target as PurchaseCallback).owner
                try {
                    NewsGlobals.memberType = data.getString("memberType")
                    if (data.getString("status") == "ok") {
                        val activity = fragment.activity as VipContentActivity
                        if (activity.isNewsPaper) {
                            fragment.loadAfterApi(fragment.article.info.articleId, fragment.article.info.categoryId)
                        } else {
                            fragment.onArticleReady()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            20 -> {
                val activity = (target as MemberDataFinishedListener).activity
                try {
                    if (data.has("memberType")) {
                        NewsGlobals.memberType = data.getString("memberType")
                    }
                    if (data.getString("status") == "ok" && data.optBoolean("exceed")) {
                        AlertDialog.Builder(activity)
                            .setTitle(R.string.member_udn_login_dialog_title)
                            .setMessage("\u60a8\u7684\u5e33\u865f\u5df2\u9054\u767b\u5165\u88dd\u7f6e\u6578\u91cf\u4e0a\u9650\uff0c\u8acb\u554f\u60a8\u8981\u300c\u7e7c\u7e8c\u767b\u5165\uff0c\u7cfb\u7d71\u5c07\u628a\u6700\u65e9\u767b\u5165\u7684\u88dd\u7f6e\u767b\u51fa\u300d\u6216\u662f\u53d6\u6d88\u767b\u5165")
                            .setNegativeButton("\u53d6\u6d88\u767b\u5165", ConfirmDialogClickListener2(this, 0))
                            .setPositiveButton("\u7e7c\u7e8c\u767b\u5165", ConfirmDialogClickListener2(this, 1))
                            .setCancelable(false)
                            .show()
                    } else if (data.getString("status") == "fail") {
                        NewsGlobals.logoutMember(activity)
                    } else {
                        activity.webView?.reload()
                        activity.applyMemberVisibility(com.galmebex.news.vip.content.VipInAppBrowserActivity.memberJson)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            else -> {}
        }
    }

    /** The video page's more menu: the text setting opens the text size sheet. */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val activity = target as ContentVideoActivity
        if (item.itemId == R.id.menu_textSetting) {
            val sheet = TextSizeSettingsSheet()
            val bundle = Bundle()
            bundle.putString("dialog_type", "textSetting")
            sheet.arguments = bundle
            sheet.settingListener = this
            sheet.show(activity.supportFragmentManager, "text")
            return true
        }
        return false
    }

    /** The text size was changed in the sheet: the video page shows its text in the new size. */
    override fun onTextSizeChanged() {
        (target as ContentVideoActivity).pagerAdapter.getCachedFragment().applyTextSize(true)
    }
}
