/*
 * Holds one Runnable whose taskType picks one of many unrelated jobs, casting target and payload
 * to the types that branch needs, so a wrong pairing fails with ClassCastException inside run.
 * Types 0 and 1 work as a pair for the push message code. Type 0 runs on a background thread,
 * makes a blocking OkHttp POST and posts a type-1 runner through the given Handler. Type 1 then
 * parses the reply and sets a Firebase user property. The other branches forward a value to a
 * callback, a WebView, a dialog, layout code, or work and network helpers.
 */
package app.push

import android.graphics.Typeface
import android.text.TextUtils
import android.os.Trace
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewStartUpResult
import androidx.work.impl.model.WorkGenerationalId
import app.account.MemberStatusManager
import app.ads.DialogClickHandler
import app.ads.DispatchCallback
import app.author.AuthorAdapter
import app.content.ui.ArticleCommentBridge
import app.feed2.ChannelLayoutListener
import app.feed2.HomeFeedAdapter
import androidx.core.content.res.ResourcesCompat.FontCallback
import tracing.TraceLogger
import app.main.listeners.InterstitialAdLoader
import listeners.MobileAdsInitListener
import net.NetworkTask
import net.RedirectInfo
import net.RequestWrapper
import net.ResponseHandler
import net.ResponseInfo
import app.news.video.ChannelPagerHolder
import model.RenderData
import render.RenderTarget
import dispatch.TaskHandler
import dispatch.TaskHandlerImpl
import dispatch.TaskResult
import state.StateChange
import app.work.StateEmitter
import worker.ExecutionTracker
import launch.StartWorkTask
import tasks.TaskCloser
import cancellation.WorkCancelHelper
import worker.WorkCancelTarget
import worker.WorkStartRequest
import ai.search.ui.AiSearchFragment
import author.AuthorFragment
import com.google.android.libraries.ads.mobile.sdk.MobileAds
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.analytics.FirebaseAnalytics
import com.galmebex.news.MainActivity
import com.galmebex.news.api.model.Author
import com.galmebex.news.api.model.DiscussAddCommentResponse
import kotlin.jvm.internal.Ref
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.UUID

class IamTaskRunner(val taskType: Int, val target: Any?, val payload: Any?) : Runnable {

    /**
     * Builds the type-1 follow-up, carrying the shared result holder as payload and the service as
     * target.
     */
    constructor(result: Ref.ObjectRef<String?>, service: IamPushService) : this(1, service, result)

    override fun run() {
        when (taskType) {
            0 -> {

                val service = target as IamPushService
            val handler = payload as android.os.Handler

                // element stays null unless a 200 reply is read, and this same holder is handed to
                // the main-thread step.
                var output = Ref.ObjectRef<String?>()
                try {
                    val apiUrl = service.apiUrl
                    val json = service.requestJson
                    IamPushService.log("PushServiceForIAM doInBackground api_url: $apiUrl")
                    IamPushService.log("PushServiceForIAM doInBackground json: $json")
                    val client = OkHttpClient.Builder().build()
                    val request = Request.Builder()
                        .url(service.apiUrl ?: "")
                        .post((json ?: "").toRequestBody(IamPushService.JSON_MEDIA_TYPE))
                        .build()
                    // use closes the response even when reading the body throws.
                    client.newCall(request).execute().use { response ->

                    IamPushService.log("response.code : " + response.code)

                    if (response.code == 200) {
                        val body = response.body
                        // A null body turns into the text "null", which JSONObject then rejects in
                        // step 1, where the error is caught.
                        output.element = body?.string().toString()
                    }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The post comes after the catch, so step 1 runs even after a network failure;
                // with a null element it does nothing.
                handler.post(IamTaskRunner(output, service))
            }
            1 -> { val result = payload as Ref.ObjectRef<String?>
                val service = target as IamPushService

                try {
                    val s = result?.element
                    if (s != null) {
                        IamPushService.log("PushServiceForIAM onPostExecute result: " + s)
                        val obj = JSONObject(s)
                        // A missing status or msg_code key makes get throw, and the catch below
                        // leaves the property unchanged.
                        if (obj.get("status").toString() == "Success") {
                            // 註冊 IAM User Properties
                            val firebaseAnalytics = FirebaseAnalytics.getInstance(service.mContext)
                            firebaseAnalytics.setUserProperty("msg_code",obj.get("msg_code").toString() )
                            IamPushService.log("IAM 註冊 User Property : "+obj.get("msg_code"))
                        }
                    }
                }catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            2 -> { (target as WebViewCompat.WebViewStartUpCallback).onSuccess(payload as WebViewStartUpResult) }
            // The listeners are walked while tracker.lock is held, so they cannot change during
            // the loop; each one gets false as its second argument.
            3 -> { (target as ExecutionTracker).let { tracker -> synchronized(tracker.lock) { for (l in tracker.listeners) { l.onExecuted(payload as WorkGenerationalId, false) } } }}
            4 -> { (target as StartWorkTask).helper.startWork(payload as WorkStartRequest, 3) }
            // The finally makes sure the closer is closed even when the block throws, and the
            // exception still propagates.
            5 -> {
                val block = target as Runnable
                val closer = payload as TaskCloser
                try {
                    block.run()
                } finally {
                    closer.close()
                }
            }
            // The HTML is loaded with a fixed base URL, so relative links and images in it resolve
            // against that site.
            6 -> { (target as WebView).loadDataWithBaseURL("https://news.example/", payload as String, "text/html", "UTF-8", "") }
            // Nothing is sent to the page when the response is null or state is false. When state
            // is null, isLogin is false and an empty block is still prepended, using the total as
            // the count.
            7 -> { (target as ArticleCommentBridge).let { bridge ->
                val com = payload as DiscussAddCommentResponse?
                if (com == null || com.state == false) com?.message else {
                    val isLogin = com.state ?: false
                    val block = if (isLogin) {
                        // Every field is HTML-escaped before it goes into the markup, and an empty
                        // or missing nickname falls back to a fixed label.
                        val author = TextUtils.htmlEncode(com.user?.nickname?.takeIf { it.isNotEmpty() } ?: "無暱稱會員")
                        val date = TextUtils.htmlEncode((com.time?.date ?: "").toString())
                        // Line breaks turn into <br> only after escaping, so the tags themselves
                        // are not escaped.
                        val text = TextUtils.htmlEncode(com.content ?: "").replace("\n", "<br>")
                        val image = com.image
                        // An image value that starts with "http" is used as given. Any other value
                        // is treated as a file name under the image host. The floor number below
                        // is at least 1, so a total of 0 or null shows 1.
                        val imgTag = if (!image.isNullOrEmpty()) {
                            "<img class=\"emoticon\" loading=\"lazy\" src=\"${TextUtils.htmlEncode(if (image.startsWith("http")) image else "https://img.news.example/img/$image")}\" alt=\"emoji\">"
                        } else { "" }

                        "<section class=\"discuss-board__list\"><div class=\"discuss-details\"><div class=\"discuss-details__author\"><span>$author</span> 發表於 <time datetime=\"\">$date</time></div><div class=\"discuss-details__count\"># ${maxOf(com.total?.toInt() ?: 1, 1)}樓</div><div class=\"discuss-details__text\"><p>$imgTag$text</p></div></div></section>"
                    } else { "" }

                    // escapeJs turns the block into a JavaScript literal, and the count passed to
                    // the page is the total or 0.
                    val js = "forumPrependComment(${ArticleCommentBridge.escapeJs(block)},${com.total?.toInt() ?: 0},false);"
                    bridge.webView.evaluateJavascript(js, null)
                };
            } }
            8 -> { (target as MemberStatusManager).let { mgr ->
                val msg = payload as String
                try {
                    // The button label depends on the static loginType, with a generic text for
                    // unknown types.
                    val title = when (MemberStatusManager.loginType) {
                        "email" -> "重發驗證信"
                        "acttel" -> "重發手機驗證碼"
                        else -> "重發驗證資訊"
                    }
                    val dialog = AlertDialog.Builder(mgr.context)
                    dialog.setTitle("")
                    dialog.setMessage(msg)
                    dialog.setNegativeButton(title, DialogClickHandler(mgr, 4))
                    // The dialog cannot be cancelled, so the only way to leave it is the button,
                    // which is handled by DialogClickHandler with code 4.
                    dialog.setCancelable(false)
                    dialog.create().show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } }
            // The peek height is set to the sheet's measured height, so the sheet must already
            // have been measured. The container's parent is given colour 0, which is fully
            // transparent.
            9 -> { val bottomSheet = target as View; val container = payload as View; val heightAdjustment = bottomSheet.measuredHeight
                (((bottomSheet.parent as View).layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<*>).setPeekHeight(heightAdjustment)
                (container.parent as View).setBackgroundColor(0)
            }
            10 -> { val fragment = target as AuthorFragment
                val data = payload as List<Author>

                (fragment.binding.gridRecyclerView.adapter as AuthorAdapter).differ.submitList(data[0].articles.time)
                fragment.needsScroll = false
            }
            11 -> { (target as RenderTarget).render(payload as RenderData) }
            12 -> { (target as FontCallback).onFontRetrieved(payload as Typeface) }
            // Each emitter receives the same event value, in list order.
            13 -> { (target as List<StateEmitter>).let { emitters -> val event = payload as StateChange;
                for (e in emitters) { e.emit(event.value) }
            } }
            14 -> { (target as WorkCancelTarget).let { t -> WorkCancelHelper.cancel(t, (payload as UUID).toString()) } }
            15 -> { (target as ChannelLayoutListener).adapterHolder.let { h -> (payload as ChannelPagerHolder).pager.adapter = (h.adapter as HomeFeedAdapter).pageSlideAdapter } }
            // Any exception from onRequestFinished is dropped here, so it never reaches the thread
            // running this task.
            16 -> { (target as ResponseHandler).let { h -> try { h.onRequestFinished(payload as ResponseInfo) } catch (ex: Exception) {} } }
            17 -> { (target as String).let { name -> val r = payload as NetworkTask; TraceLogger.log("JavaUploadDataSinkBase#executeOnExecutor $name running callback")
                // If the task fails, the trace section is still ended, any error from ending it is
                // attached as suppressed, and the original error is rethrown. On success the
                // section is ended after the task.
                try { r.run() } catch (e: Throwable) { try { Trace.endSection() } catch (e2: Throwable) { e.addSuppressed(e2) }; throw e }
                Trace.endSection() } }
            // The redirect is wrapped as task kind 11 and queued on the wrapper's callback under
            // the name "onRedirectReceived".
            18 -> { (target as RequestWrapper).let { w -> w.callback.enqueue(NetworkTask(w, payload as RedirectInfo, 11), "onRedirectReceived") } }
            19 -> { (target as RequestWrapper).submit(NetworkTask(target as RequestWrapper, payload as DispatchCallback, 2), "read") }
            20 -> { (target as TaskHandler).let { h -> (h as TaskHandlerImpl).handleResult(payload as TaskResult, Unit) } }
            21 -> { (target as MainActivity).let { act -> MobileAds.initialize(act, payload as InitializationConfig, MobileAdsInitListener()) } }
            // The ad is shown only while the activity is neither finishing nor destroyed.
            22 -> { (target as InterstitialAdLoader).let { l -> val act = l.activity; if (!act.isFinishing && !act.isDestroyed) { (payload as InterstitialAd).show(act) } } }
            else -> { (target as AiSearchFragment).let { f -> f.binding.rvNewsList.layoutManager?.onRestoreInstanceState(payload as android.os.Parcelable?) } }
        }
    }
}
