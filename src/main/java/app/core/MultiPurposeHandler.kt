package app.core

import android.app.AlertDialog
import android.view.View
import app.async.AuthCallback
import app.async.SuccessCallback
import app.news.list.ChannelListFragment
import app.news.util.NewsGlobals
import callback.ItemSource
import com.galmebex.news.R
import com.galmebex.news.content_video.ContentVideoActivity
import com.galmebex.news.content_video.DialogClickListener
import com.galmebex.news.vip.content.ConfirmDialogClickListener
import com.galmebex.news.vip.content.ContentIabMemberListener
import com.galmebex.news.vip.content.DialogClickListener2
import com.galmebex.news.vip.content.MemberDataFetchListener
import com.galmebex.news.vip.content.MemberDataFinishListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import org.json.JSONException
import org.json.JSONObject

/**
 * One callback object for many small jobs; [i] is the kind that the creator gives, and [target]
 * is the object (fragment, activity, listener) that the kind works on.
 *
 * Kinds: 11 a channel list load (ChannelListFragment), 12 the menu load (HomeDataTask), 14 the
 * swipe-back of the video content page, 15 and 17 the device record replies, 16 the login auth
 * check of the VIP browser login, 18 the share link creation (VipCreateShareTask), 21 the push
 * token.
 */
class MultiPurposeHandler(ref: Any?, @JvmField val i: Int) : AuthCallback, SuccessCallback,
    OnCompleteListener<String>, ItemSource {

    @JvmField
    val target: Any? = ref

    /** The swipe-back gesture finished: the video content page closes. */
    override fun onFinished() {
        (target as ContentVideoActivity).finishWithAnimation()
    }

    /**
     * Kind 16 handles the login auth check: the member type is stored, an account past its
     * device limit is asked whether to go on, a failed check logs out, and otherwise the login
     * page closes with "ok". Kinds 15 and 17 get the device record reply after the member chose
     * to go on.
     */
    override fun onReceiveSuccess(data: JSONObject) {
        when (i) {
            16 -> {
                val listener = target as MemberDataFinishListener
                val activity = listener.activity
                try {
                    if (data.has("memberType")) {
                        listener.preferences.edit()
                            .putString(activity.getString(R.string.sp_member_type), data.getString("memberType")).apply()
                        NewsGlobals.memberType = data.getString("memberType")
                    }
                    if (data.getString("status") == "fail") {
                        NewsGlobals.logoutMember(activity)
                        activity.finishWithResult("fail")
                        return
                    }
                    if (data.getString("status") == "ok" && data.optBoolean("exceed")) {
                        val builder = AlertDialog.Builder(activity)
                        builder.setTitle(R.string.member_udn_login_dialog_title)
                        builder.setMessage("\u60a8\u7684\u5e33\u865f\u5df2\u9054\u767b\u5165\u88dd\u7f6e\u6578\u91cf\u4e0a\u9650\uff0c\u8acb\u554f\u60a8\u8981\u300c\u7e7c\u7e8c\u767b\u5165\uff0c\u7cfb\u7d71\u5c07\u628a\u6700\u65e9\u767b\u5165\u7684\u88dd\u7f6e\u767b\u51fa\u300d\u6216\u662f\u53d6\u6d88\u767b\u5165")
                        builder.setNegativeButton("\u53d6\u6d88\u767b\u5165", ConfirmDialogClickListener(this, 0))
                        builder.setPositiveButton("\u7e7c\u7e8c\u767b\u5165", ConfirmDialogClickListener(this, 1))
                        builder.setCancelable(false)
                        builder.show()
                        return
                    }
                    activity.finishWithResult("ok")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            15, 17 -> {
                // The oldest device was signed out so that this one could log in: the member is
                // told, and for the VIP content page the button reloads the article.
                val activity = if (i == 17) {
                    ((target as DialogClickListener2).holder.secondary as MemberDataFetchListener).activity
                } else {
                    ((target as com.galmebex.news.vip.content.DialogClickListener).host.target as ContentIabMemberListener).activity
                }
                AlertDialog.Builder(activity)
                    .setTitle(R.string.member_udn_login_dialog_title)
                    .setMessage(R.string.member_udn_login_dialog_result_success)
                    .setCancelable(false)
                    .setPositiveButton(R.string.member_udn_login_dialog_result_confirm, if (i == 17) DialogClickListener(this, 3) else null)
                    .show()
            }
            else -> {}
        }
    }

    /** A channel list that could not be loaded nor read from cache shows the offline hint. */
    override fun onReceiveFailed() {
        when (i) {
            11 -> {
                val fragment = target as ChannelListFragment
                fragment.progressBar.visibility = View.GONE
                fragment.swipeRefresh.isRefreshing = false
                fragment.recyclerView.visibility = View.GONE
                fragment.offlineHintLayout.visibility = View.VISIBLE
            }
            16 -> (target as MemberDataFinishListener).activity.finishWithResult("fail")
            else -> {}
        }
    }

    /** The push token arrived: it is kept for the push registration. */
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            NewsGlobals.pushToken = task.result
        }
    }
}
