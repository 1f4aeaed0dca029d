/*
 * Adapts one untyped target object to many callback, builder and visitor interfaces, and each
 * method casts target to the type it needs. An instance therefore only serves the methods that
 * match what it was built with, and a casting method called on the wrong target throws
 * ClassCastException. The secondary constructors pick the pair, for example a Handler wrapped in a
 * HandlerExecutor with kind 13 for postResponse, or a ClipData builder with kind 6 for the
 * ContentInfo setters and build. Where several targets share one interface method, onComplete,
 * onReceiveSuccess and toString branch on kind. Other methods parse Lottie animations with
 * optional disk caching, write length-prefixed bytes to a byte stream, read header annotation
 * arguments, and show or hide the soft keyboard.
 */
package app.core

import android.content.ClipData
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.ContentInfo
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.b4
import androidx.appcompat.widget.m1_2
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ShowSoftInputTask
import androidx.databinding.BindingObserver
import aws.smithy.kotlin.runtime.collections.get
import androidx.viewpager2.widget.ViewPager2
import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments
import androidx.core.view.accessibility.AccessibilityViewCommand as ViewCommand
import app.analytics.AnalyticsTracker
import app.asn1.DerWriter
import app.asn1.Encodable
import app.cache.Entry as CacheEntry
import app.cache.DiskCache
import app.cache.SnapshotHandle
import app.callback.DeliveryCallback
import app.channel.ChannelTabAdapter
import app.compat.CompatWrapper
import app.config.ResolverConfig
import app.constants.ClassLiteralValue
import app.delivery.CacheEditor
import app.delivery.DeliveryTask
import app.delivery.HandlerExecutor
import app.errors.Errors
import app.events.EventSink
import app.events.EventSource
import app.header.ArrayCollector
import app.header.HeaderReader
import app.iab.IabFragment
import app.keys.AttributeKeys
import app.lazy.LazyValues
import app.lists.ListUtils
import com.airbnb.lottie.utils.Logger as DebugLog
import app.account.MemberStatusManager
import app.names.ClassId
import app.names.Name
import com.airbnb.lottie.network.NetworkFetcher
import app.pipeline.Pipeline
import app.pipeline.PipelineEvent
import app.async.AuthCallback
import app.async.SuccessCallback
import app.reflect.ArgumentVisitor
import app.reflect.ArrayVisitor
import app.reply.NetworkResponse
import app.request.NetworkRequest
import app.resolve.ResolveRequest
import app.resolve.ValueResolver
import app.response.ResponseListener
import app.result.ResultCallback
import app.scope.ScopeTable
import app.news.util.NewsGlobals
import app.news.util.HamiMemberManager
import app.video.PlaybackListener
import app.video.VideoListener
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieResult
import com.airbnb.lottie.network.FileExtension as CacheFormat
import com.airbnb.lottie.LottieCompositionFactory as m_2
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.galmebex.news.R
import com.galmebex.news.content_video.ContentVideoActivity
import com.galmebex.news.sub_navigate.GarvaVanActivity
import com.galmebex.news.vip.content.ConfirmDialogClickListener2
import com.galmebex.news.vip.content.ContentIabMemberListener
import com.galmebex.news.vip.content.DialogClickListener
import com.galmebex.news.vip.content.MemberDataFinishedListener
import com.galmebex.news.vip.content.ResultDialogListener
import com.galmebex.tools.snslogin.LoginListener
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.ReferenceQueue
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream

/**
 * target is a var only so that the binding constructor can set it after delegating; kind never
 * changes after construction.
 */
class UiDelegate(@JvmField var target: Any?, @JvmField val kind: Int) :
    ValueResolver,
    m1_2,
    b4,
    androidx.core.view.ContentInfoBuilder,
    BindingObserver,
    ViewCommand,
    OnCompleteListener<Any?>,
    EventSource,
    ResultCallback,
    ResponseListener,
    VideoListener,
    PlaybackListener,
    AuthCallback,
    SuccessCallback,
    LoginListener,
    ArgumentVisitor {

    /**
     * Kind 1: resolve reads target as this ResolverConfig.
     */
    constructor(config: ResolverConfig) : this(config, 1)

    /**
     * Builds the target from kind alone: 15 gives an empty LinkedHashMap, 16 an empty HashSet and
     * 17 a null target, while any other kind, for example 3, gets an AtomicReference holding null.
     */
    constructor(kind: Int) : this(
        when (kind) {
            15 -> LinkedHashMap<Any?, Any?>()
            16 -> HashSet<Any?>()
            17 -> null
            else -> AtomicReference<Any?>(null)
        },
        kind
    )

    /**
     * Kind 0, for parseAnimation; the fetcher argument is not kept.
     */
    constructor(cache: AnimationCache, fetcher: NetworkFetcher?) : this(cache, 0)

    /**
     * Kind 13: the Handler is wrapped in HandlerExecutor(0, handler), and postResponse later casts
     * target back to it.
     */
    constructor(handler: Handler) : this(HandlerExecutor(0, handler), 13)

    constructor(
        binding: androidx.databinding.ViewDataBinding,
        localFieldId: Int,
        queue: ReferenceQueue<androidx.databinding.ViewDataBinding>
    ) : this(null as Any?, 8) {
        // target is assigned here rather than passed up because BindingWeakListener needs this, which cannot be
        // used while delegating constructor arguments are evaluated.
        target = androidx.databinding.BindingWeakListener<Any>(binding, localFieldId, this, queue)
    }

    /**
     * Kind 6: target is a platform ContentInfo.Builder for the clip and source, and the three
     * setters and build use it.
     */
    constructor(data: ClipData, source: Int) : this(android.view.ContentInfo.Builder(data, source), 6)

    /** Kind 8: the weak listener that the binding constructor made. */
    val listener: Any? get() = target

    private fun doNothing() {}

    private fun skip() {}

    /**
     * These setters forward to the platform builder, so they only work on a kind 6 instance.
     */
    override fun setFlags(value: Int) {
        (target as android.view.ContentInfo.Builder).setFlags(value)
    }

    override fun setExtras(extras: Bundle?) {
        (target as android.view.ContentInfo.Builder).setExtras(extras)
    }

    override fun setLinkUri(value: Uri?) {
        (target as android.view.ContentInfo.Builder).setLinkUri(value)
    }

    /**
     * isReady and dispatch both forward to target cast as a Pipeline.
     */
    override fun isReady(): Boolean {
        return (target as Pipeline).isReady()
    }

    /**
     * The format comes from the content type, or else from the URL path before any '?', so
     * 'a.lottie?v=2' reads as zip and 'b.tgs' as gzip, and zip is checked before gzip. With a
     * cacheKey the stream is first written to a temp cache file and parsed from that file with url
     * as the composition key. Without a cacheKey the stream is parsed directly with no key.
     */
    @Throws(IOException::class)
    fun parseAnimation(context: Context, url: String, stream: InputStream, contentType: String?, cacheKey: String?): LottieResult<LottieComposition> {
        val cache = target as AnimationCache
        // A missing content type counts as JSON, so in that case only the URL suffix can select
        // zip or gzip.
        val mimeType = contentType ?: "application/json"
        val format: CacheFormat
        val result: LottieResult<LottieComposition>
        if (mimeType.contains("application/zip") || mimeType.contains("application/x-zip")
            || mimeType.contains("application/x-zip-compressed") || url.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].endsWith(".lottie")) {
            DebugLog.debug("Reading a zip animation.")
            format = CacheFormat.ZIP
            result = if (cacheKey != null) {
                val temp = cache.writeTempCacheFile(url, stream, format)
                m_2.fromZipStreamSync(context, ZipInputStream(FileInputStream(temp)), url)
            } else {
                m_2.fromZipStreamSync(context, ZipInputStream(stream), null)
            }
        } else if (mimeType.contains("application/gzip") || mimeType.contains("application/x-gzip")
            || url.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].endsWith(".tgs")) {
            DebugLog.debug("Reading a gzip animation.")
            format = CacheFormat.GZIP
            result = if (cacheKey != null) {
                val temp = cache.writeTempCacheFile(url, stream, format)
                m_2.fromJsonInputStreamSync(GZIPInputStream(FileInputStream(temp)), url)
            } else {
                m_2.fromJsonInputStreamSync(GZIPInputStream(stream), null)
            }
        } else {
            DebugLog.debug("Reading a json animation.")
            format = CacheFormat.JSON
            result = if (cacheKey != null) {
                val temp = cache.writeTempCacheFile(url, stream, format)
                m_2.fromJsonInputStreamSync(
                    FileInputStream(temp.absolutePath),
                    url
                )
            } else {
                m_2.fromJsonInputStreamSync(stream, null)
            }
        }

        // The temp file is promoted only when result.value is non-null. Its final name is the temp
        // name with ".temp" removed.
        if (cacheKey != null && result.value != null) {
            // Rebuilds the temp file's name from url and format inside the cache directory, so
            // that the file can be renamed.
            val extension = AnimationCache.cacheFileName(url, format, true)
            val tempFile = File(cache.cacheDirectory(), extension)
            val cacheFile = File(tempFile.absolutePath.replace(".temp", ""))
            val renamed = tempFile.renameTo(cacheFile)
            cacheFile.toString()
            DebugLog.debug("Cached animation at " + cacheFile.absolutePath + ".")
            // A failed rename is only logged, and the parsed result is still returned.
            if (!renamed) {
                DebugLog.warning("Unable to rename cache file " + tempFile.absolutePath + " to " + cacheFile.absolutePath + ".")
            }
        }
        // A failed parse returns its LottieResult with a null value, and its temp file is not
        // renamed.
        return result
    }

    override fun onComplete(task: Task<Any?>) {
        // Kind 11 updates a ChannelTabAdapter, and every other kind stores a pseudo id. A failed task
        // changes nothing in either branch.
        when (kind) {
            11 -> {
                val ref = target as ChannelTabAdapter
                if (task.isSuccessful) {
                    ref.remoteConfig.fetchAndActivate()
                    // The style is read from the channel_background_style key and stored both on
                    // the adapter and in NewsGlobals, and then every adapter item is redrawn.
                    ref.backgroundStyle = ref.remoteConfig.getString("channel_background_style")
                    NewsGlobals.channelBackgroundStyle = ref.backgroundStyle
                    ref.notifyDataSetChanged()
                }
                task.isSuccessful
                ref.backgroundStyle
            }
            else -> {
                val ref = target as HamiMemberManager
                if (task.isSuccessful) {
                    // The task result is taken as the pseudo id, which may be null, and is saved
                    // under the pseudo_id key in the private sp_data preferences. apply writes
                    // asynchronously.
                    NewsGlobals.pseudoId = task.result as String?
                    val editor = ref.context.getSharedPreferences(ref.context.getString(R.string.sp_data), 0).edit()
                    editor.putString(ref.context.getString(R.string.pseudo_id), NewsGlobals.pseudoId)
                    editor.apply()
                }
            }
        }
    }

    override fun Login_Success() {
    }

    override fun Login_Failed() {
    }

    /**
     * Only a true confirmation marks the activity as logged in; false is ignored.
     */
    override fun Login_Confirm_Click(confirmed: Boolean) {
        if (confirmed) {
            val ref = target as GarvaVanActivity
            ref.updateLoginState(true)
        }
    }

    override fun onReceiveSuccess(response: JSONObject?) {
        // Kind 20 handles a ContentIabMemberListener. A null response throws at the first response!! and
        // is caught before any state changes. A later exception leaves the earlier steps applied.
        when (kind) {
            20 -> {
                val ref = target as ContentIabMemberListener
                val ctx = ref.activity
                try {
                    // The expire time is stored and then applied, and only when the key is
                    // present.
                    if (response!!.has("expire_time") && response!!.getString("expire_time") != null) {
                        NewsGlobals.setExpireTime(ctx, response!!.getString("expire_time"))
                        NewsGlobals.applyExpireTime(ctx)
                    }
                    // memberType is written to preferences and to NewsGlobals together, so both
                    // hold the same value.
                    if (response!!.has("memberType")) {
                        ref.prefs.edit().putString(ctx.getString(R.string.sp_member_type), response!!.getString("memberType")).apply()
                        NewsGlobals.memberType = response!!.getString("memberType")
                    }
                    // The current NewsGlobals.userId becomes the Firebase Analytics user id, and
                    // the analytics instance is shared through AnalyticsTracker.
                    val level = NewsGlobals.userId
                    NewsGlobals.saveMemberData(ctx, NewsGlobals.memberData)
                    val analytics = FirebaseAnalytics.getInstance(ctx)
                    AnalyticsTracker.firebaseAnalytics = analytics
                    analytics?.setUserId(level)
                    // There are three outcomes. Status ok with exceed true shows a non-cancelable
                    // dialog whose negative button gets DialogClickListener(this, 0) and whose
                    // positive button gets DialogClickListener(this, 1). Status fail goes to
                    // handleLoginFailure. Any other answer, including ok with exceed false, shows
                    // the success dialog. exceed is read only when status is ok, and a missing
                    // exceed key throws a JSONException that the catch takes.
                    if (response!!.getString("status") == "ok" && response!!.getBoolean("exceed")) {
                        val inner = androidx.appcompat.app.AlertDialog.Builder(ctx)
                        inner.setTitle(R.string.member_udn_login_dialog_title)
                        inner.setMessage("您的帳號已達登入裝置數量上限，請問您要「繼續登入，系統將把最早登入的裝置登出」或是取消登入")
                        inner.setNegativeButton("取消登入", DialogClickListener(this, 0))
                        inner.setPositiveButton("繼續登入", DialogClickListener(this, 1))
                        inner.setCancelable(false)
                        inner.show()
                    } else if (response!!.getString("status") == "fail") {
                        NewsGlobals.handleLoginFailure(ctx)
                    } else {
                        val inner = androidx.appcompat.app.AlertDialog.Builder(ctx)
                        inner.setTitle(R.string.member_udn_login_dialog_title)
                        inner.setMessage(R.string.member_udn_login_dialog_result_success)
                        inner.setCancelable(false)
                        inner.setPositiveButton(R.string.member_udn_login_dialog_result_confirm, ResultDialogListener(1))
                        inner.show()
                        // An IabFragment in the iab_layout container is reloaded; any other
                        // fragment, or none, is left alone.
                        if (ctx.supportFragmentManager.findFragmentById(R.id.iab_layout) is IabFragment) {
                            (ctx.supportFragmentManager.findFragmentById(R.id.iab_layout) as IabFragment).reload()
                        }
                        // A new MemberStatusManager loads the account data before it checks the
                        // login status.
                        val checker = MemberStatusManager(ctx)
                        checker.loadAccountData()
                        checker.checkLoginStatus()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            else -> {
                // Every other kind serves a ConfirmDialogClickListener2. Only status ok does
                // anything: it shows the success dialog on the activity of the
                // MemberDataFinishedListener held by the callback, then refreshes member status.
                val ref = target as ConfirmDialogClickListener2
                try {
                    if (response!!.getString("status") == "ok") {
                        val ctx = (ref.callback.target as MemberDataFinishedListener).activity
                        val inner = androidx.appcompat.app.AlertDialog.Builder(ctx)
                        inner.setTitle(R.string.member_udn_login_dialog_title)
                        inner.setMessage(R.string.member_udn_login_dialog_result_success)
                        inner.setCancelable(false)
                        inner.setPositiveButton(R.string.member_udn_login_dialog_result_confirm, ResultDialogListener(3))
                        inner.show()
                        val checker = MemberStatusManager(ctx)
                        checker.loadAccountData()
                        checker.checkLoginStatus()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    /** A failed auth check of kind 20 leaves the member state as it was. */
    override fun onReceiveFailed() {
    }

    /**
     * Looks up the list for the request's NAME_KEY attribute, and a missing name or key falls back
     * to lists.fallback, which may be null. When lists.shared is set, the result is
     * ListUtils.concat(shared, list). Example: a name absent from byKey, with shared set, yields
     * concat(shared, fallback).
     */
    override fun resolve(request: ResolveRequest): Any? {
        val name = request.attributes[AttributeKeys.NAME_KEY] as String?
        val lists = (target as ResolverConfig).lists
        val found = lists.byKey[name]
        val list = (found ?: lists.fallback) as List<*>?
        val shared = lists.shared
        return if (shared != null) ListUtils.concat(shared, list) else list
    }

    override fun perform(view: View, arguments: CommandArguments?): Boolean {
        val pager = view as ViewPager2
        val vp = target as androidx.viewpager2.widget.k_2
        // The position comes from the given view, but the scroll goes to vp.e. It is smooth and
        // happens only when user input is enabled on it. The command always reports itself handled.
        val position = pager.currentItem + 1
        val nextView = vp.e as ViewPager2
        if (nextView.isUserInputEnabled) nextView.setCurrentItem(position, true)
        return true
    }

    /**
     * Builds the platform ContentInfo and wraps it in ContentInfoCompat; this works only on a kind
     * 6 instance.
     */
    override fun build(): ContentInfoCompat {
        return ContentInfoCompat.toContentInfoCompat((target as android.view.ContentInfo.Builder).build())
    }

    /**
     * Appends to target cast as a ByteArrayOutputStream, which keeps only the low 8 bits of value.
     */
    @Throws(IOException::class)
    fun writeByte(value: Int) {
        (target as ByteArrayOutputStream).write(value)
    }

    // Values up to 127 take one byte; larger ones take a count byte (high bit set)
    // followed by the value's bytes, most significant first.
    @Throws(IOException::class)
    fun writeVarInt(value: Int) {
        // Example: 300 needs two bytes, because 300 ushr 8 is 1 and 1 ushr 8 is 0, so the output
        // is 0x82, 0x01, 0x2C. 127 writes the single byte 0x7F. A negative value also takes the
        // else branch and is written as one byte of its low 8 bits.
        if (value > 0b1111111) {
            var numBytes = 1
            var remaining = value
            while (true) {
                // Each shift drops 8 bits until none remain, so the count ends between 1 and 4 for
                // an Int.
                remaining = remaining ushr 8
                if (remaining == 0) break
                numBytes++
            }

            // The count byte has its high bit set, so it cannot be taken for a single-byte value
            // of 127 or less.
            val typeTag = numBytes or 0b10000000
            writeByte(typeTag.toByte().toInt())

            // Writes the counted bytes big-endian, starting from the highest one.
            var shift = (numBytes - 1) * 8
            while (shift >= 0) {
                writeByte((value shr shift).toByte().toInt())
                shift -= 8
            }
        } else {
            writeByte(value.toByte().toInt())
        }
    }

    /**
     * A null value is rejected with IOException; otherwise the value's primitive form encodes
     * itself with this instance as its writer.
     */
    @Throws(IOException::class)
    fun writeObject(value: Encodable?) {
        if (value == null) {
            throw IOException("null object detected")
        }
        value.toPrimitive().encode(this)
    }

    /**
     * Each call makes a new DerWriter over the same byte stream that writeByte fills.
     */
    fun getOutputStream(): DerWriter {
        return DerWriter(target as ByteArrayOutputStream, 26)
    }

    /**
     * Returning null skips nested annotation arguments.
     */
    override fun visitAnnotation(classId: ClassId?, name: Name?): ArgumentVisitor? {
        return null
    }

    /**
     * Stores only two header arguments: version when it is an IntArray, and multifileClassName as
     * a String, or null when the value has another type. A version of any other type, and any
     * other name, is ignored.
     */
    override fun visit(name: Name, value: Any?) {
        val reader = target as HeaderReader
        val key = name.asString()
        if ("version" == key) {
            if (value is IntArray) {
                reader.version = value
                return
            }
        } else if ("multifileClassName" == key) {
            reader.multifileClassName = value as? String
        }
    }

    override fun visitEnum(name: Name?, classId: ClassId?, entryName: Name?) {}

    /**
     * W always throws Errors.unexpected(value), and Y always throws a ClassCastException.
     */
    override fun W(value: Any?) {
        throw Errors.unexpected(value)
    }

    override fun Y(value: Any?) {
        throw ClassCastException()
    }

    /**
     * target holds a CompatWrapper whose own target is the ContentVideoActivity. The first call
     * only sets started; later calls resume playback when a video controller exists.
     */
    override fun onReady() {
        val activity = (target as CompatWrapper).target as ContentVideoActivity
        val controller = activity.videoController
        if (controller != null && activity.started) {
            controller.player().setPlaying(true)
        }
        activity.started = true
    }

    override fun onIdle() {}

    /**
     * The response code taken from the result's data is sent, with the data's extras, to the
     * ResultReceiver from the activity's launch intent if one was passed. zzc.zzo is called with
     * both numbers unless resultCode is -1 (Activity.RESULT_OK) and the code is 0. The activity
     * finishes in every case.
     */
    override fun onResult(value: Any?) {
        val activity = target as ProxyBillingActivityV2
        val result = value as ActivityResult
        val intent = result.data
        val responseCode = zzc.zzi(intent, "ProxyBillingActivityV2").a
        val receiver = activity.intent.getParcelableExtra<android.os.ResultReceiver>("external_payment_dialog_result_receiver")
        receiver?.send(responseCode, intent?.extras)
        if (result.resultCode != -1 || responseCode != 0) {
            zzc.zzo(
                "ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: " + result.resultCode + " and billing's responseCode: "
                    + responseCode
            )
        }
        activity.finish()
    }

    /**
     * Marks the editor committed and reads the snapshot for its entry's key inside one block
     * locked on the DiskCache. Returns null when the cache has no snapshot for that key, and
     * otherwise wraps it in SnapshotHandle(snapshot, 0).
     */
    fun openSnapshot(): SnapshotHandle? {
        val editor = target as CacheEditor
        val cache = editor.cache as DiskCache
        val snapshot = synchronized(cache) {
            editor.setCommitted(true)
            cache.get((editor.entry as CacheEntry).key)
        }
        if (snapshot != null) {
            return SnapshotHandle(snapshot, 0)
        }
        return null
    }

    /**
     * A null target view does nothing; otherwise the input method service hides the keyboard for
     * the view's window token, with no flags.
     */
    fun hideSoftInput() {
        val view = target as View?
        if (view != null) {
            (view.context.getSystemService("input_method") as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun visitEnd() {}

    override fun visitArray(name: Name): ArrayVisitor? {
        val key = name.asString()
        if ("data" != key && "filePartClassNames" != key) {
            if ("strings" == key) {
                return ArrayCollector(this, 1)
            }
            return null
        }
        return ArrayCollector(this, 0)
    }

    /**
     * Marks the request delivered under its lock before posting anything. It then adds the
     * post-response marker and hands a DeliveryTask to the HandlerExecutor that the Handler
     * constructor stored as target.
     */
    fun postResponse(request: NetworkRequest, response: NetworkResponse, callback: DeliveryCallback?) {
        synchronized(request.lock) {
            request.delivered = true
        }
        request.addMarker("post-response")
        (target as HandlerExecutor).execute(DeliveryTask(request, response, callback, 0, false))
    }

    override fun setLifecycleOwner(owner: androidx.lifecycle.LifecycleOwner?) {}

    /**
     * A view that is neither in edit mode nor a text editor leaves focus where it is, and the
     * focused view in its root is used instead; otherwise the view itself takes focus. If nothing
     * is focused, the root's content view is used. The show is posted only when that view has
     * window focus, so it runs after the current message.
     */
    fun showSoftInput() {
        val view = target as View?
        if (view != null) {
            var focused: View?
            if (!view.isInEditMode && !view.onCheckIsTextEditor()) {
                focused = view.rootView.findFocus()
            } else {
                view.requestFocus()
                focused = view
            }
            if (focused == null) {
                focused = view.rootView.findViewById<View>(android.R.id.content)
            }
            if (focused != null && focused.hasWindowFocus()) {
                focused.post(ShowSoftInputTask(focused, 0))
            }
        }
    }

    /**
     * Kind 25 prints the ScopeTable followed by the key set of the map that LazyValues returns for
     * its entries and ScopeTable.properties[0]. Every other kind uses the default Object string.
     */
    override fun toString(): String {
        when (kind) {
            25 -> {
                val table = target as ScopeTable
                return table.toString() + ": " +
                    (LazyValues.getValue(table.entries, ScopeTable.properties[0]) as Map<*, *>).keys
            }
            else -> return super.toString()
        }
    }

    override fun dispatch(event: PipelineEvent, value: Long, sink: EventSink): Any? {
        return (target as Pipeline).dispatch(event, value, sink)
    }

    override fun visitClassLiteral(name: Name?, value: ClassLiteralValue?) {}
}
