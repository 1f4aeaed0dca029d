/*
 * Handles a dialog button press by branching on actionId, casting target to the type that branch
 * expects, and then changing settings, reloading content or logging analytics. Actions 0, 2, 7 and
 * 9 share one flow: the pressed index `which` is mapped through NewsGlobals.playModeCodes, saved
 * under "media_settings_single", and read back to set the global NewsGlobals.isAutoPlayNext. Other
 * branches resume a paused article, finish an activity, restart an HTTP task, hide a layout, start
 * a share-link task or set the analytics user. A target of the wrong type for its actionId fails
 * with a ClassCastException before anything is changed.
 */
package com.galmebex.news.content_video

import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.AsyncTask
import android.view.View
import app.analytics.AnalyticsTracker
import app.async.VipCreateShareTask
import app.async2.HttpGetTask
import app.content.ui.ContentActionListener
import app.content.ui.LoginDialogClickListener
import app.content.ui.MemberDataListener
import app.core.MultiPurposeHandler
import app.dispatch2.MultiDispatchAdapter
import app.iab.TaskDispatcher
import app.main.listeners.MainClickListener
import app.main.listeners.MemberDialogClickListener
import app.main.listeners.MemberDataListener as MainMemberDataListener
import app.news.util.NewsGlobals
import app.news.util.ResendEmailListener
import billing.ActionRunner
import com.google.firebase.analytics.FirebaseAnalytics
import com.galmebex.news.R
import com.galmebex.news.UdnNewsApplication
import com.galmebex.news.vip.content.ConfirmDialogClickListener
import com.galmebex.news.vip.content.MemberDataFinishListener
import com.galmebex.news.vip.content.VipContentActivity
import com.galmebex.news.vip.content.VipContentClickListener
import com.galmebex.news.vip.content.DialogClickListener2
import com.galmebex.news.vip.content.MemberDataFetchListener
import com.galmebex.news.vip.content.VipContentFragment

// Shared dialog button handler: actionId picks the behaviour, target is the object it acts on.
class DialogClickListener(val target: Any, val actionId: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (actionId) {
            // The dialog's `which` index must be a valid position in NewsGlobals.playModeCodes.
            // Only the stored code 101 turns auto-play off. For example, if index 1 maps to 101,
            // isAutoPlayNext becomes false, and any other code makes it true.
            0 -> {
                (target as ContentVideoClickListener).let {
                    // With no preferences available the choice is dropped and
                    // NewsGlobals.isAutoPlayNext is left as it was.
                    var mediaSettings: SharedPreferences? = it.activity.mediaSettings
                    if (mediaSettings != null) {
                        mediaSettings.edit().apply {
                            putInt("media_settings_single", NewsGlobals.playModeCodes[which])
                            apply()
                        }

                        // SharedPreferences.apply() updates the in-memory values at once, so this
                        // read already returns the code written just above. The default of 100 is
                        // never used here.
                        if (it.activity.mediaSettings.getInt("media_settings_single", 100) == 101) {
                            NewsGlobals.isAutoPlayNext = false
                        } else {
                            NewsGlobals.isAutoPlayNext = true
                        }
                    }
                }
            }
            // Works like action 0, but the preferences come from the VIP activity's mediaPrefs.
            2 -> {
                (target as VipContentClickListener).let {
                    var mediaSettings: SharedPreferences? = it.activity.mediaPrefs
                    if (mediaSettings != null) {
                        mediaSettings.edit().apply {
                            putInt("media_settings_single", NewsGlobals.playModeCodes[which])
                            apply()
                        }

                        if (it.activity.mediaPrefs.getInt("media_settings_single", 100) == 101) {
                            NewsGlobals.isAutoPlayNext = false
                        } else {
                            NewsGlobals.isAutoPlayNext = true
                        }
                    }
                }
            }

            // Walks from the handler through the listener chain to the first fragment of the VIP
            // content adapter. If the adapter is null, nothing happens.
            3 -> {
                val multiPurpose = target as MultiPurposeHandler
                val dialogClickListener = multiPurpose.target as DialogClickListener2
                val listener1 = dialogClickListener.holder.secondary as MemberDataFetchListener
                val vipActivity = listener1.activity
                val vipAdapter = vipActivity.contentAdapter
                if (vipAdapter != null) {
                    val vipContentFragment: VipContentFragment = vipAdapter.primaryFragment
                    // In newspaper mode the article is loaded again through loadAfterApi using its
                    // article and category ids. In every other mode the already loaded article is
                    // shown through onArticleReady.
                    if ((vipContentFragment.activity as VipContentActivity).isNewsPaper) {
                        val sp = vipContentFragment.activity.getSharedPreferences(vipContentFragment.activity.getString(R.string.sp_account_data), 0)
                        val mType = sp.getString(vipContentFragment.activity.getString(R.string.sp_member_type), "0")
                        vipContentFragment.loadAfterApi(vipContentFragment.article.info.articleId, vipContentFragment.article.info.categoryId)
                    } else {
                        vipContentFragment.onArticleReady()
                    }
                }
            }
            // Ends the VIP activity with the result "ok". The dispatch adapter's target must be a
            // ConfirmDialogClickListener whose holder target is a MemberDataFinishListener.
            1 -> {
                (target as MultiDispatchAdapter).target.let {
                    val confirmDialogClickListener = it as ConfirmDialogClickListener
                    val listener = (confirmDialogClickListener.holder.target as MemberDataFinishListener).activity
                    listener.finishWithResult("ok")

                }
            }
            // Sets the task's retry count back to zero before the dialog closes, then calls the
            // progress listener if there is one. The dialog must not be null, because `!!` throws
            // on null.
            6 -> {
                (target as HttpGetTask).let {
                    it.retryCount = 0
                    dialog!!.dismiss()
                    it.progressListener?.onProgress()
                }
            }
            9 -> {
                (target as MainClickListener).let {
                    var mediaSettings: SharedPreferences? = it.activity.mediaSettings
                    if (mediaSettings != null) {
                        mediaSettings.edit().apply {
                            putInt("media_settings_single", NewsGlobals.playModeCodes[which])
                            apply()
                        }

                        // Unlike the other play-mode branches, this one reads from the same local
                        // preferences object and uses 101 as the default. Since the value was just
                        // written, the default does not change the result.
                        if (mediaSettings.getInt("media_settings_single", 101) == 101) {
                            NewsGlobals.isAutoPlayNext = false
                        } else {
                            NewsGlobals.isAutoPlayNext = true
                        }
                    }
                }
            }
            // Closes the dialog, which must not be null, then hides the certified layout in the
            // listener's activity. If that activity has no view with this id, findViewById returns
            // null and the next line throws.
            5 -> {
                dialog!!.dismiss()
                (target as ResendEmailListener).activity.findViewById<View>(R.id.certified_layout).visibility = View.GONE
            }
            // Logs a page view for the member fragment using the session token. It then stores a
            // FirebaseAnalytics instance on AnalyticsTracker, so later tracking calls use it, and
            // sets the user id to the current member account.
            8 -> {
                (((target as ActionRunner).target as LoginDialogClickListener).holder.memberListener as MemberDataListener).fragment.let {
                    val mac = NewsGlobals.memberAccount
                    val sekm = NewsGlobals.lastCategoryName
                    NewsGlobals.trackPageView(it, NewsGlobals.sessionToken)
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(it)
                    AnalyticsTracker.firebaseAnalytics = firebaseAnalytics
                    AnalyticsTracker.firebaseAnalytics?.setUserId(mac)
                }
            }
            // Shows a confirmation toast with a tick icon first. It then sends the share-click
            // event, but only when both the adapter and its first fragment exist.
            4 -> {
                (target as VipContentActivity).let {

                    it.showDialog(R.mipmap.icon_tick_toast, "產生完成")
                    it.contentAdapter.let { mAdapter ->
                        if (mAdapter != null) {
                            if (mAdapter.primaryFragment != null) {
                                mAdapter.primaryFragment.sendShareClickEvent("creat_share_link")
                            }
                        }
                    }
                    // The share task receives the activity's content URL as its link and a
                    // MultiPurposeHandler wrapping this activity with code 18 as its holder.
                    val url = it.contentUrl
                    val task = VipCreateShareTask()
                    task.shareLink = url
                    task.holder = MultiPurposeHandler(it, 18)

                    val taskParams = arrayOfNulls<Void>(0)

                    // Runs the task on the shared thread pool, so it can work in parallel with
                    // other AsyncTasks instead of waiting on the serial executor. It is given an
                    // empty parameter array.
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *taskParams)

                }
            }
            // Works like action 0, but the preferences come from the fragment's mediaPrefs.
            7 -> {
                (target as ContentActionListener).let {

                    var mediaSettings: SharedPreferences? = it.fragment.mediaPrefs
                    if (mediaSettings != null) {
                        mediaSettings.edit().apply {
                            putInt("media_settings_single", NewsGlobals.playModeCodes[which])
                            apply()
                        }

                        if (it.fragment.mediaPrefs.getInt("media_settings_single", 100) == 101) {
                            NewsGlobals.isAutoPlayNext = false
                        } else {
                            NewsGlobals.isAutoPlayNext = true
                        }
                    }
                }
            }
            else -> {
                (target as TaskDispatcher).target.let {
                    // Every actionId not matched above lands here and needs a TaskDispatcher whose
                    // target is a MemberDialogClickListener.
                    val dialogClickListener = it as MemberDialogClickListener
                    // Same analytics steps as action 8, but the context is the main activity
                    // reached through the dialog listener's owner state.
                    val activity = dialogClickListener.owner.state as MainMemberDataListener
                    val mainActivity = activity.activity
                    val mac = NewsGlobals.memberAccount
                    val sekm = NewsGlobals.lastCategoryName
                    NewsGlobals.trackPageView(mainActivity, NewsGlobals.sessionToken)
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(mainActivity)
                    AnalyticsTracker.firebaseAnalytics = firebaseAnalytics
                    AnalyticsTracker.firebaseAnalytics?.setUserId(mac)
                }
            }
        }
    }

}
