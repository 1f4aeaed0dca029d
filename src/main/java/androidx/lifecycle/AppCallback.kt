/*
 * Implements Callback2 as one class that switches on an integer kind to run one of many unrelated
 * callback bodies. Each body takes its two captured objects from first and second, and the runtime
 * value from arg. The kinds cover setting a MediatorLiveData value, storing work-database
 * entities, filling request and config builders, stopping a job, building discussion HTML for a
 * WebView, detaching a cache editor, removing a queued runner and closing an HTTP response. The
 * casts tie each kind to exact types, so a mismatch throws ClassCastException inside invoke. The
 * file-level Suppress lets this code reach internal members of other modules.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.lifecycle

import android.webkit.WebView
import androidx.work.impl.model.Dependency
import androidx.work.impl.model.DependencyDao_Impl
import androidx.work.impl.model.Preference
import androidx.work.impl.model.PreferenceDao_Impl
import androidx.work.impl.model.SystemIdInfo
import androidx.work.impl.model.SystemIdInfoDao_Impl
import androidx.work.impl.model.WorkName
import androidx.work.impl.model.WorkNameDao_Impl
import androidx.work.impl.model.WorkProgress
import androidx.work.impl.model.WorkProgressDao_Impl
import androidx.work.impl.model.WorkSpecDao_Impl
import androidx.work.impl.model.WorkTag
import androidx.work.impl.model.WorkTagDao_Impl

import aws.sdk.kotlin.services.kms.model.EncryptRequest

import callback.Callback2
import clientsetup.ClientOptions
import app.content.ui.ArticleFragment
import database.DbConnection
import envconfig.ClientConfigBuilder
import app.news.util.NewsGlobals
import kotlinx.coroutines.Job as Task
import androidx.arch.core.util.Function as Mapper
import app.ui.settings.ArticlePageHtml
import kotlinx.coroutines.channels.SendChannel as Outlet
import app.scheduler.HandlerScheduler
import app.push.IamTaskRunner
import app.telemetry.TelemetryData
import app.transfer.FetchCall
import workdb.WorkSpecChange
import workdb.WorkSpecLookup

import com.galmebex.news.api.model.DiscussListResponse
import com.galmebex.tools.snslogin.kms.KmsManagerV2

import java.io.IOException

import okhttp3.Response
import okhttp3.internal.cache.DiskLruCache

// [type] selects which of the callbacks below this instance performs with [first] and [second].
class AppCallback(@JvmField val type: Int, @JvmField val first: Any?, @JvmField val second: Any?) : Callback2 {
    /**
     * Kinds 0 through 14 each have a branch, and any other value, including a negative one, falls
     * through to the client-config branch. Kinds 1 to 8 return the DAO or runner result, and all
     * other kinds return Unit.
     */
    override fun invoke(arg: Any?): Any? {
        when (this.type) {
            0 -> {
                (this.first as MediatorLiveData<Any?>).value = (this.second as Mapper<Any?, Any?>).apply(arg)
                return Unit
            }
            // Kinds 1-5 and 8 store the entity through the DAO (arg is the database connection of the
            // insert; the served DAOs open their own).
            1 -> return (this.first as DependencyDao_Impl).insertDependency(this.second as Dependency)
            2 -> return (this.first as PreferenceDao_Impl).insertPreference(this.second as Preference)
            3 -> return (this.first as SystemIdInfoDao_Impl).insertSystemIdInfo(this.second as SystemIdInfo)
            4 -> return (this.first as WorkNameDao_Impl).insert(this.second as WorkName)
            5 -> return (this.first as WorkProgressDao_Impl).insert(this.second as WorkProgress)
            // Kinds 6 and 7 pass the string in second together with arg, which must be the
            // DbConnection, and return whatever the runner returns.
            6 -> return (this.first as WorkSpecLookup).run(this.second as String, arg as DbConnection)
            7 -> return (this.first as WorkSpecChange).run(this.second as String, arg as DbConnection)
            8 -> return (this.first as WorkTagDao_Impl).insert(this.second as WorkTag)
            9 -> {
                // The encrypt request gets the manager's key and the text as UTF-8 bytes.
                val builder = arg as EncryptRequest.Builder
                builder.keyId = (this.first as KmsManagerV2).kmsKeyId
                builder.plaintext = (this.second as String).toByteArray(Charsets.UTF_8)
                return Unit
            }
            10 -> {
                val job = this.first as Task
                val outlet = this.second as Outlet<Any?>
                val snapshot = arg
                // The job is cancelled before arg is offered. trySend never suspends, so if the
                // channel is full or closed the value is dropped and the failure result is
                // ignored.
                job.cancel(null)
                outlet.trySend(snapshot)
                return Unit
            }
            11 -> {
                val fragment = this.first as ArticleFragment
                val webView = this.second as WebView
                val response = arg as DiscussListResponse?
                if (response != null && response.state) {
                    var loadForumPage = ArticlePageHtml.loadForumPage(fragment.hostActivity)
                    val total = response.total
                    val end = response.end
                    loadForumPage = loadForumPage.replace(
                        "[forum_total_comments]",
                        "<span class=\"text-number\">" + total + "</span>"
                    )
                    val builder = StringBuilder()
                    // Logged-in users get a textarea whose pointerdown, focus and blur handlers
                    // call ForumJSInterface only if the window exposes it and the method. Other
                    // users get a fixed message block linking to memberLoginFromForum.
                    if (NewsGlobals.isLoggedIn) {
                        builder.append(
                            "<textarea id=\"postText\" aria-label=\"comment-textarea\""
                                    + " cols=\"45\" rows=\"5\" class=\"discuss-board__textarea\""
                                    + " onpointerdown=\"window.ForumJSInterface&&window.ForumJSInterface.onInputFocus&&window.ForumJSInterface.onInputFocus()\""
                                    + " onfocus=\"window.ForumJSInterface&&window.ForumJSInterface.onInputFocus&&window.ForumJSInterface.onInputFocus()\""
                                    + " onblur=\"window.ForumJSInterface&&window.ForumJSInterface.onInputBlur&&window.ForumJSInterface.onInputBlur()\""
                                    + "></textarea>"
                        )
                    } else {
                        builder.append("<div class=\"login_message\"><p>\u8acb\u5148\u767b\u5165\u6703\u54e1</p><a href=\"memberLoginFromForum\"><button>\u524d\u5f80\u767b\u5165</button></a></div>")
                    }
                    val replace = loadForumPage.replace("[forum_input-field]", builder.toString())
                    val buildDiscussList = ArticlePageHtml.buildDiscussList(response, 1)
                    // An empty list from buildDiscussList puts a fixed empty-state paragraph into
                    // the board slot instead.
                    val replace2 = if (buildDiscussList.isNotEmpty()) {
                        replace.replace(
                            "[forum_discuss_board_content]",
                            buildDiscussList
                        )
                    } else {
                        replace.replace(
                            "[forum_discuss_board_content]",
                            "<p class=\"discuss-board__empty\">\u76ee\u524d\u5c1a\u672a\u6709\u7559\u8a00\uff0c\u6210\u70ba\u7b2c\u4e00\u4f4d\u7559\u8a00\u5427</p>"
                        )
                    }
                    // The load-more holder is shown only while comments remain. For example, end
                    // false with total 12 shows it, while end true or total 0 hides it. Matching
                    // uses the exact markup text, including the space after "display:", so a
                    // template written differently is left as it is.
                    val replace3 = if (!end && total > 0) {
                        replace2.replace(
                            "<div class=\"btn-holder btn-holder--center\" style=\"display: none;\">",
                            "<div class=\"btn-holder btn-holder--center\" style=\"display:block;\">"
                        )
                    } else {
                        replace2.replace(
                            "<div class=\"btn-holder btn-holder--center\" style=\"display: block;\">",
                            "<div class=\"btn-holder btn-holder--center\" style=\"display:none;\">"
                        )
                    }
                    val article = fragment.article
                    // The article id is added as a data attribute on the body tag only when the
                    // fragment has an article with info. Otherwise the body tag is unchanged.
                    var replace4 = if (article != null && article.info != null) {
                        replace3.replace(
                            "<body>",
                            "<body data-article-id=\"" + fragment.article!!.info.articleId.toString() + "\">"
                        )
                    } else {
                        replace3
                    }
                    // The finished page goes through post inside an IamTaskRunner built with 6,
                    // the WebView and the page, so the runner executes on the WebView's UI thread.
                    webView.post(IamTaskRunner(6, webView, replace4))
                }
                return Unit
            }
            12 -> {
                // The editor is detached while the code holds the monitor of the DiskLruCache that
                // owns it.
                synchronized(this.first as DiskLruCache) { (this.second as DiskLruCache.Editor).detach() }
                return Unit
            }
            13 -> {
                val scheduler = this.first as HandlerScheduler
                val runner = this.second as IamTaskRunner
                val error = arg as Throwable?
                scheduler.handler.removeCallbacks(runner)
                return Unit
            }
            14 -> {
                val call = this.first as FetchCall
                val response = this.second as Response
                val error = arg as Throwable?
                if (error != null) {
                    call.cancelCall()
                }
                val body = response.body
                body?.close()
                return Unit
            }
            else -> {
                val options = this.first as ClientOptions
                val telemetry = this.second as TelemetryData
                val builder = arg as ClientConfigBuilder
                // The default branch copies the region and telemetry into the builder and
                // registers the interceptor as a hook.
                builder.region = options.region
                builder.hooks.register(options.interceptor)
                builder.telemetry = telemetry
                return Unit
            }
        }
    }
}
