/*
 * Routes callbacks from Google Play Billing, RxJava, Coil image loading, per-table version
 * counters, a newspaper viewer, a news channel list and member login through one object, where the
 * tag and target choose what each call does. Each constructor fixes a tag and stores a target, and
 * most callback methods cast that target without checking it, so a call on an instance built for
 * another tag throws ClassCastException. In the purchase path, onPurchase re-reads the sales
 * record, starts a CheckAuthTask whose result goes to an AuthResultHandler built with code 29, and
 * logs a purchase event; onReceiveSuccess under tag 0 stores the member type, acknowledges the
 * purchase and hands it to the purchase callback. For images, computeCacheKey builds the
 * memory-cache key, getCachedBitmap checks whether a cached bitmap still fits the request, and
 * newResult wraps a hit as a SuccessResult. incrementVersions and collectVersions share one
 * MutableStateFlow of per-table counters.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package app.iab

import app.analytics.EventAction
import app.analytics.EventCategory
import app.analytics.AnalyticsTracker
import app.analytics.AppSection
import app.analytics.FaiEventParameters
import app.analytics.Newspaper
import app.analytics.Paper
import app.analytics.ProductOrderOption
import app.analytics.SubscriptionHomePage
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.impl.WorkDatabase
import coil.EventListener
import coil.RealImageLoader
import coil.decode.DataSource
import coil.intercept.RealInterceptorChain
import coil.key.Keyer
import coil.memory.MemoryCache
import coil.request.ImageRequest
import coil.request.Options
import coil.request.Parameters
import coil.request.SuccessResult
import coil.size.Dimension
import coil.size.Scale
import coil.size.Size
import com.android.billingclient.api.Purchase
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.galmebex.news.MainActivity
import com.galmebex.news.R
import com.galmebex.news.UdnNewsApplication
import com.galmebex.news.content.util.ArticleResult
import com.galmebex.news.content_video.DialogClickListener
import com.galmebex.news.vip.iab.model.ServerIABData
import content.ContentFragmentHolder
import content.PageListener
import files.ChannelSource
import kotlin.reflect.jvm.internal.impl.utils.DFS.Neighbors as NeighborProvider
import kotlinx.coroutines.flow.MutableStateFlow
import app.account.MemberStatusManager
import app.main.listeners.MemberDataListener
import app.main.listeners.MemberDialogClickListener
import metrics.MetricsHook
import app.async.AuthCallback
import network.AuthResultHandler
import app.async.CheckAuthTask
import network.UdnReceiver
import app.feed2.ChannelListFragment as NewsFragment
import app.feed2.HomeFeedAdapter as NewsListAdapter
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import paper.PanelAnimationListener
import news.paper.ui.PaperFragment as PaperViewerFragment
import paper.ViewerCallback
import app.http2.HttpRequestData
import provider.ListConfig
import provider.ListReceiver
import provider.ProductConfig
import provider.RequestKeys
import io.reactivex.disposables.Disposable as Cancellable
import io.reactivex.CompletableObserver as CompletionObserver
import io.reactivex.CompletableSource as CompletionSource
import io.reactivex.internal.functions.ObjectHelper as NullChecks
import reactive.ResultObserver
import io.reactivex.functions.Action as TaskAction
import io.reactivex.functions.Consumer as ValueConsumer
import io.reactivex.functions.Function as ValueMapper
import io.reactivex.functions.Predicate as ValuePredicate
import reactive.ZipOperator
import reflect.ClassResolver
import room.VersionCollector
import rules.RequestRules
import rules.SizeRules
import tasks.TaskOwner
import util.AppSettings
import util.ListUtils
import app.news.util.NewsGlobals
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.nio.channels.FileChannel
import java.util.Objects
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.abs
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

// Dispatches many one-method callbacks by a numeric tag; the tag decides which branch runs and what the target is.
class TaskDispatcher :
    AuthCallback,
    app.async.SuccessCallback,
    PurchaseCallback,
    OnCompleteListener<Any?>,
    ListReceiver,
    NeighborProvider<Any?>,
    ValueConsumer<Any?>,
    ValueMapper<Any?, Any?>,
    PageListener,
    CompletionObserver,
    ViewerCallback,
    ValuePredicate<Any?>,
    MetricsHook,
    UdnReceiver,
    ChannelSource,
    app.ui.settings.TextSizeSettingsSheet.SheetCallback {

    /**
     * Chooses the branch in the methods that switch on it (accept, onReceiveFailed, onReceiveList,
     * onReceiveSuccess); most secondary constructors set a fixed value such as 4, 26, 10, 5, 19,
     * 16, 9 or 13.
     */
    @JvmField
    val tag: Int

    /**
     * Object the callbacks act on; its runtime type must match what the current tag's branch casts
     * to, because no method checks it first.
     */
    @JvmField
    val target: Any?

    constructor(target: Any?, tag: Int) {
        // The primary constructor stores both values as given, and nothing here ties the tag to
        // the target's type.
        this.tag = tag
        this.target = target
    }

    private fun onIdle() {}

    private fun onSkip() {}

    /**
     * Activates the current page only when the fragment was already marked default front, then
     * sets the flag to true, so a call made while the flag was false skips activation and later
     * calls activate.
     */
    override fun onPageReady() {
        val fragment = (target as ContentFragmentHolder).fragment
        val pagerAdapter = fragment.pagerAdapter
        if (pagerAdapter != null && fragment.isDefaultFront) {
            pagerAdapter.currentPage().setActive(true)
        }
        fragment.isDefaultFront = true
    }

    /**
     * Tag 11 treats the target as an Action and ignores the value; every other tag treats the
     * value as a Throwable and passes it to the target observer's onError, so a non-Throwable
     * value there throws ClassCastException.
     */
    override fun accept(value: Any?) {
        when (tag) {
            11 -> {
                (target as TaskAction).run()
                return
            }
            else -> {
                val error = value as Throwable
                (target as ResultObserver).onError(error)
                return
            }
        }
    }

    /**
     * Wraps the single input in a one-element array for the zip combiner; requireNonNull throws
     * NullPointerException with this message when the combiner gives null, since RxJava streams
     * cannot carry null.
     */
    override fun apply(t: Any): Any? {
        val result = (target as ZipOperator).combiner.apply(arrayOf(t))
        NullChecks.requireNonNull(result, "The combiner returned a null value")
        return result
    }

    /**
     * Only tag 20 reacts to a failed load; tag 0 and every other tag return without doing
     * anything.
     */
    override fun onReceiveFailed() {
        when (tag) {
            0 -> {}
            20 -> {
                val fragment = target as NewsFragment
                // Stops the loading trace, if one was started, before any views change.
                fragment.loadingTrace?.stop()
                // Channels other than collection show the offline hint, while the collection
                // channel shows its own hint instead; both paths disable pull-to-refresh, hide the
                // list and mark media as inactive.
                if (fragment.channelCode != "collection") {
                    fragment.offlineHintLayout.visibility = View.VISIBLE
                    fragment.refreshLayout.isEnabled = false
                    fragment.collectionHintLayout.visibility = View.GONE
                    fragment.recyclerView.visibility = View.GONE
                    // The activity cast runs only while the fragment is added, because a detached
                    // fragment has no activity.
                    if (fragment.isAdded) {
                        (fragment.activity as MainActivity).mediaActive = false
                    }
                } else {
                    fragment.offlineHintLayout.visibility = View.GONE
                    fragment.refreshLayout.isEnabled = false
                    fragment.collectionHintLayout.visibility = View.VISIBLE
                    fragment.recyclerView.visibility = View.GONE
                    if (fragment.isAdded) {
                        (fragment.activity as MainActivity).mediaActive = false
                    }
                }
            }
            else -> return
        }
    }

    /**
     * Handles a finished purchase in three steps: it re-reads the sales record, re-checks
     * authorisation in the background, then logs the analytics event.
     */
    override fun onPurchase(purchase: Purchase) {
        val fragment = target as IabFragment
        try {
            // The member's subscription detail (the latest sales record) is asked for again.
            fragment.fetchSalesRecord()
            // The order number is hidden only if fetchSalesRecord did not throw; any failure here
            // is printed and the rest of the flow still runs.
            fragment.dataBinding.ecOrderNumberText.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
        fragment.context
        val token = NewsGlobals.deviceId
        val memberKey = NewsGlobals.memberUm2
        // The auth check uses the device id and the stored member key, and its result goes to an
        // AuthResultHandler built from the fragment with code 29.
        val checkAuthTask = CheckAuthTask(token, memberKey)
        checkAuthTask.callback = AuthResultHandler(fragment, 29)
        // Runs on the shared thread pool instead of AsyncTask's serial executor, so it does not
        // queue behind other tasks; the empty Void array means the task gets no parameters.
        checkAuthTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *arrayOfNulls<Void>(0))
        // Analytics needs a fragment that still has a context and a live activity; otherwise only
        // the auth check above takes place.
        if (fragment.context != null) {
            val activity = fragment.activity
            if (activity != null) {
                try {
                    val viewModel = fragment.dataBinding.viewModel
                    var product: ServerIABData.Product? = null
                    val serverIabData = viewModel?.serverIabData
                    val data = serverIabData?.value as ServerIABData?
                    if (data != null) {
                        val size = (data.products as Collection<*>).size
                        // Finds the server product whose store id appears among the purchase's
                        // product ids. If several match, the last one wins; with no match, product
                        // stays null and every product field in the event is null.
                        for (i in 0 until size) {
                            if (purchase.products.contains(data.products[i].store_id)) {
                                product = data.products[i]
                            }
                        }
                    }
                    val eventData: FaiEventParameters
                    // The campaign only joins the event when a budget id is set.
                    if (IabFragment.budgetId == "") {
                        eventData = FaiEventParameters(
                            product?.product_name,
                            product?.product_name,
                            product?.store_id,
                            price = product?.product_discountprice,
                            value = product?.product_discountprice,
                            transactionId = purchase.orderId
                        )
                    } else {
                        eventData = FaiEventParameters(
                            product?.product_name,
                            product?.product_name,
                            product?.store_id,
                            price = product?.product_discountprice,
                            value = product?.product_discountprice,
                            transactionId = purchase.orderId,
                            affiliation = IabFragment.campaignName
                        )
                    }
                    // The long run of nulls fills unused positional slots of trackEvent, so only
                    // the action, category, page, section, order option, the false flag and
                    // eventData carry values.
                    AnalyticsTracker.trackEvent(
                        activity, EventAction.purchase, EventCategory.order_event, SubscriptionHomePage,
                        AppSection.app_vip, ProductOrderOption,
                        null, null, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null, null,
                        false, eventData, null
                    )
                } catch (e: Exception) {
                    // Any failure while reading the view model or logging is printed, so a failed
                    // analytics step does not break purchase handling.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Tag 4 picks a rule list by the request's key, falls back to the defaults when no list
     * matches, and passes extras to ListUtils.concat first when they exist; every other tag
     * ignores the key and returns the product config's lists, passing a first when it is not null.
     */
    override fun onReceiveList(request: HttpRequestData): Any? {
        when (tag) {
            4 -> {
                // Map.getValue throws NoSuchElementException when the request has no key
                // parameter, and the cast requires the value to be a String.
                val name = request.params.getValue(RequestKeys.KEY) as String
                val rules = (target as ListConfig).rules
                val matched = (rules.byKey as Map<*, *>)[name]
                // Example: a key "x" that is missing from byKey yields the defaults list, with
                // extras added through concat when they are present.
                val list = (matched ?: rules.defaults) as List<*>
                val extras = rules.extras as List<*>?
                return if (extras != null) ListUtils.concat(extras, list) else list
            }
            else -> {
                val name = request.params.getValue(RequestKeys.KEY) as String
                val lists = (target as ProductConfig).lists
                // b must be present as a List, while a is optional and only added when it is not
                // null.
                val second = lists.b as List<*>
                val first = lists.a
                return if (first != null) ListUtils.concat(first, second) else second
            }
        }
    }

    /**
     * Supplies a class's direct supertypes as neighbours for a depth-first walk: for each
     * supertype, the original declared classifier is kept only when it is a class descriptor and
     * the resolver maps it to a non-null value.
     */
    override fun getNeighbors(current: Any?): Iterable<Any?> {
        val resolver = target as ClassResolver
        val supertypes = (current as ClassDescriptor).typeConstructor.supertypes
        val result = ArrayList<Any?>()
        for (supertype in supertypes) {
            val classifier = supertype.constructor.declarationDescriptor?.original
            // Type parameters and other classifiers that are not classes drop out here through the
            // safe cast.
            val descriptor = classifier as? ClassDescriptor
            val resolved = if (descriptor != null) resolver.resolve(descriptor) else null
            if (resolved != null) {
                result.add(resolved)
            }
        }
        return result
    }

    /**
     * Uses AtomicLong.getAndAdd, so concurrent calls lose no counts.
     */
    override fun increment() {
        (target as AtomicLong).getAndAdd(1L)
    }

    /**
     * A StateFlow never completes, so this collection ends only through cancellation or an
     * exception from the collector, which is why the return type is Nothing.
     */
    suspend fun collectVersions(collector: VersionCollector): Nothing {
        (target as MutableStateFlow<IntArray>).collect(collector)
    }

    @Throws(IOException::class)
    override fun getChannel(): FileChannel {
        val descriptor = target as ParcelFileDescriptor
        // A statSize of -1 means the descriptor is not a regular file (for example a pipe or
        // socket), so it is closed and rejected. Otherwise the channel comes from an auto-close
        // stream, so closing that stream also closes the descriptor.
        if (descriptor.statSize == -1L) {
            descriptor.close()
            throw IllegalArgumentException("Not a file: $descriptor")
        }
        return ParcelFileDescriptor.AutoCloseInputStream(descriptor).channel
    }

    /**
     * Returns the memory-cache value only when reads are enabled, an entry exists, and its bitmap
     * fits the request's config and size; in every other case it returns null, so the caller must
     * load the image again.
     */
    fun getCachedBitmap(request: ImageRequest, cacheKey: MemoryCache.Key, size: Size, scale: Scale): MemoryCache.Value? {
        if (request.memoryCachePolicy.readEnabled) {
            // Try to get the value from the in-memory cache.
            val cacheValue = (target as RealImageLoader).memoryCache?.get(cacheKey)
            if (cacheValue != null) {
                // Check that the cached value fits the request.
                val bitmap = cacheValue.bitmap
                val config = bitmap.config
                val valid: Boolean
                // A bitmap with no config is checked as if it were ARGB_8888.
                if (RequestRules.isConfigValid(request, config ?: Bitmap.Config.ARGB_8888)) {
                    val isSampled = cacheValue.extras["coil#is_sampled"] as? Boolean ?: false
                    // For Size.ORIGINAL only an unsampled bitmap is accepted, because a sampled
                    // bitmap is smaller than its source.
                    if (size == Size.ORIGINAL) {
                        valid = !isSampled
                    } else {
                        // When transformations recorded a size in the key, the entry fits only if
                        // that size string equals the requested size, since transformed output
                        // depends on size.
                        val sizeKey = cacheKey.extras["coil#transformation_size"]
                        if (sizeKey != null) {
                            valid = sizeKey == size.toString()
                        } else {
                            val width = bitmap.width
                            val height = bitmap.height
                            // A dimension that is not in pixels becomes Int.MAX_VALUE, which the
                            // exact check below treats as matching any size.
                            val dstWidth = (size.width as? Dimension.Pixels)?.px ?: Int.MAX_VALUE
                            val dstHeight = (size.height as? Dimension.Pixels)?.px ?: Int.MAX_VALUE
                            val multiplier = coil.decode.DecodeUtils.computeSizeMultiplier(width, height, dstWidth, dstHeight, scale)
                            val allowInexactSize = SizeRules.allowInexactSize(request)
                            // In exact mode each side must be within one pixel of the target, and
                            // a side that is unset (Int.MIN_VALUE or Int.MAX_VALUE) always passes.
                            var matched = false
                            if (allowInexactSize) {
                                // Inexact mode caps the multiplier at 1 so the image is never
                                // scaled up, and it matches when either scaled side is within one
                                // pixel. Example: a 200x100 bitmap, a 100x100 target and Scale.FIT
                                // give a multiplier of 0.5, and 0.5*200 = 100 matches the width.
                                val downsample = if (multiplier > 1.0) 1.0 else multiplier
                                if (abs(dstWidth - downsample * width) <= 1.0 || abs(dstHeight - downsample * height) <= 1.0) {
                                    matched = true
                                }
                            } else if ((dstWidth == Int.MIN_VALUE || dstWidth == Int.MAX_VALUE ||
                                        abs(dstWidth - width) <= 1) && (dstHeight == Int.MIN_VALUE ||
                                        dstHeight == Int.MAX_VALUE || abs(dstHeight - height) <= 1)
                            ) {
                                matched = true
                            }
                            valid = if (matched) {
                                true
                            } else {
                                // Without a match, the entry still fits unless the multiplier is
                                // not 1 in exact mode, or an upscale (multiplier above 1) would be
                                // applied to a sampled bitmap. Example: inexact mode with
                                // multiplier 0.8 keeps the entry, while multiplier 1.5 on a
                                // sampled bitmap rejects it.
                                !(multiplier != 1.0 && !allowInexactSize || multiplier > 1.0 && isSampled)
                            }
                        }
                    }
                } else {
                    valid = false
                }
                if (valid) {
                    return cacheValue
                }
            }
        }
        return null
    }

    /**
     * Adds one to the counter of each table id in the set and leaves the others alone; an empty
     * set returns without touching the flow.
     */
    fun incrementVersions(tableIds: Set<Int>) {
        if (!tableIds.isEmpty()) {
            val versions = target as MutableStateFlow<IntArray>
            var current: IntArray
            var updated: IntArray
            // Builds a fresh array on each try instead of changing the current one, because
            // collectors see a new value only when the flow's value is replaced. If another thread
            // swapped the array in the meantime, compareAndSet fails and the loop recomputes from
            // the newer value, so no increment is lost. Example: [3,0,5] with ids {0,2} becomes
            // [4,0,6]; ids outside the array's range have no effect.
            do {
                current = versions.value
                updated = IntArray(current.size)
                for (i in current.indices) {
                    updated[i] = if (tableIds.contains(i)) current[i] + 1 else current[i]
                }
            } while (!versions.compareAndSet(current, updated))
        }
    }

    /**
     * Builds the memory-cache key: the first keyer, in list order, whose registered type accepts
     * the data and that returns a non-null string gives the base key. When no keyer yields a key,
     * the result is null and the memory cache is not used.
     */
    fun computeCacheKey(request: ImageRequest, data: Any, options: Options, eventListener: EventListener): MemoryCache.Key? {
        val transformations = request.transformations
        val keyers = (target as RealImageLoader).components.keyers
        val size = keyers.size
        var key: String? = null
        for (i in 0 until size) {
            val pair = keyers[i]
            val keyer = pair.first as Keyer<Any>
            // isAssignableFrom lets a keyer registered for a supertype also handle its subclasses.
            if (pair.second.isAssignableFrom(data.javaClass)) {
                key = keyer.key(data, options)
                if (key != null) {
                    break
                }
            }
        }
        if (key == null) {
            return null
        }
        val parameterKeys = request.parameters.memoryCacheKeys()
        // A request with no transformations and no cache-relevant parameters gets a key with no
        // extras.
        if (transformations.isEmpty() && parameterKeys.isEmpty()) {
            return MemoryCache.Key(key, emptyMap())
        }
        // The parameters' cache keys seed the extras, each transformation adds its cache key under
        // its index, and the size string is stored so that getCachedBitmap can compare it later.
        val extras = parameterKeys.toMutableMap()
        if (transformations.isNotEmpty()) {
            for (i in transformations.indices) {
                extras["coil#transformation_$i"] = transformations[i].cacheKey
            }
            // Example: two transformations produce coil#transformation_0, coil#transformation_1
            // and coil#transformation_size entries.
            extras["coil#transformation_size"] = options.size.toString()
        }
        return MemoryCache.Key(key, extras)
    }

    /**
     * Zooming in slides the top bar up and the bottom bar down out of view, and zooming out brings
     * both back; nothing starts while the fragment reports an animation in progress. Each bar
     * movement gets its own listener code: 0 and 2 when hiding, 3 and 1 when showing.
     */
    override fun animateBars(zoomed: Boolean) {
        val fragment = target as PaperViewerFragment
        if (zoomed) {
            if (!fragment.isAnimating) {
                val rlTop = fragment.binding.topBar
                val animation = AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.down_to_up_gone)
                animation.setAnimationListener(PanelAnimationListener(rlTop, fragment, 0))
                rlTop.startAnimation(animation)
                val rlBottom = fragment.binding.bottomBar
                val animation1 = AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.up_to_down_gone)
                animation1.setAnimationListener(PanelAnimationListener(rlBottom, fragment, 2))
                rlBottom.startAnimation(animation1)
            }
        } else if (!fragment.isAnimating) {
            val rlTop = fragment.binding.topBar
            val animation = AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.up_to_down_gone_visible)
            animation.setAnimationListener(PanelAnimationListener(rlTop, fragment, 3))
            rlTop.startAnimation(animation)
            val rlBottom = fragment.binding.bottomBar
            val animation1 = AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.down_to_up_visible)
            animation1.setAnimationListener(PanelAnimationListener(rlBottom, fragment, 1))
            rlBottom.startAnimation(animation1)
        }
        // A pending zoom event is logged at most once, because the flag is cleared whether or not
        // logging succeeded.
        if (fragment.pendingZoomEvent) {
            if ((zoomed || !zoomed) && fragment.context != null) {
                val activity = fragment.activity
                if (activity != null) {
                    try {
                        val date = fragment.accountKey
                        val page = fragment.statusText
                        // The event label is built as accountKey-statusText, and rawText goes into
                        // both the Newspaper and Paper parameters.
                        AnalyticsTracker.trackEvent(
                            activity, EventAction.paper_zoom, EventCategory.newspaper_event,
                            Newspaper(date, page, fragment.rawText), AppSection.app_vip,
                            Paper(page, fragment.rawText), null, "$date-$page", null, null, null, null,
                            fragment.rawText, null
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            fragment.pendingZoomEvent = false
        }
    }

    // Tag 14: the text size sheet of the article menu changed the size; the shown article follows.
    override fun onTextSizeChanged() {
        val menuListener = target as app.content.ui.ArticleMenuItemClickListener
        // Only the pager's primary page gets the new size; when the adapter or the primary
        // fragment is missing, the call is skipped silently.
        menuListener.fragment.pagerAdapter?.getPrimaryFragment()?.applyTextSize(true)
    }

    /**
     * Queries purchases only when some are pending and billing is connected, then asks the
     * IabFragment registered under its class name to refresh member state.
     */
    override fun onDone() {
        val fragment = target as IabFragment
        try {
            if (fragment.pendingPurchases.size != 0 && fragment.isConnected) {
                fragment.queryPurchases()
            }
            // The non-null cast throws when the activity is gone or no fragment has that tag, and
            // the catch below prints the error and skips the refresh.
            val iabFragment = fragment.activity
                ?.supportFragmentManager
                ?.findFragmentByTag(IabFragment::class.java.name) as IabFragment
            // The !! operator throws when no billing client is set, and that error also lands in
            // the catch.
            val helper = IabFragment.billingClient!!
            IabFragment.billingClient = helper
            iabFragment.updateMemberState(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The completion callbacks forward to the wrapped observer.
     */
    override fun onComplete() {
        (target as CompletionObserver).onComplete()
    }

    override fun onError(e: Throwable) {
        (target as CompletionObserver).onComplete()
    }

    /**
     * Under tag 0 the reply finishes a purchase after the member check; under every other tag it
     * is treated as a login result.
     */
    override fun onReceiveSuccess(obj: JSONObject?) {
        when (tag) {
            0 -> {
                val holder = target as CookieSyncListener
                val purchase = holder.purchase
                val helper = holder.listener
                try {
                    Objects.toString(obj)
                    // A "fail" status clears the stored member data, and the member type is still
                    // read and stored afterwards.
                    if (obj!!.getString("status") == "fail") {
                        NewsGlobals.clearMember(helper.context)
                    }
                    obj.getString("memberType") == "1"
                    // The member type is saved both to preferences and to NewsGlobals, so reads
                    // from either place agree.
                    holder.preferences.edit()
                        .putString(helper.context.getString(R.string.sp_member_type), obj.getString("memberType"))
                        .apply()
                    NewsGlobals.memberType = obj.getString("memberType")
                    // The purchase token is acknowledged only after the member type is stored; a
                    // missing memberType key throws JSONException earlier, so in that case the
                    // purchase is not acknowledged here.
                    helper.billingManager.acknowledge(purchase.purchaseToken)
                    helper.progressView?.visibility = View.GONE
                    // The progress view is hidden and the purchase callback, when one is set,
                    // receives the purchase last.
                    helper.purchaseCallback?.onPurchase(purchase)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            else -> {
                val session = (target as MemberDialogClickListener).owner
                try {
                    // Only an "ok" status shows the success dialog and reloads member data; any
                    // other status does nothing.
                    if (obj!!.getString("status") == "ok") {
                        val builder = AlertDialog.Builder((session.state as MemberDataListener).activity)
                        builder.setTitle(R.string.member_udn_login_dialog_title)
                        builder.setMessage(R.string.member_udn_login_dialog_result_success)
                        builder.setCancelable(false)
                        // The confirm button gets a DialogClickListener built from this dispatcher
                        // with code 10.
                        builder.setPositiveButton(
                            R.string.member_udn_login_dialog_result_confirm,
                            DialogClickListener(this, 10)
                        )
                        builder.show()
                        // The member data is read again with this device recorded.
                        val memberData = MemberStatusManager((session.state as MemberDataListener).activity)
                        // On a first login the stored member data is reset before loading, and the
                        // flag is then cleared so later logins keep the existing data.
                        if ((session.state as MemberDataListener).activity.isFirstLogin) {
                            memberData.reset()
                        }
                        (session.state as MemberDataListener).activity.isFirstLogin = false
                        // Account data is loaded, the login status is checked, and then the
                        // activity refreshes its member state, in that order.
                        memberData.loadAccountData()
                        memberData.checkLoginStatus()
                        (session.state as MemberDataListener).activity.refreshMemberState()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onSubscribe(d: Cancellable) {
        (target as CompletionObserver).onSubscribe(d)
    }

    /**
     * Fills a channel's list from a JSON array. It first caches a playlist for most channels;
     * then, for a non-empty "list" response, it builds the adapter and the article items. An empty
     * or non-list response on the collection channel shows the collection hint instead.
     */
    fun populateList(items: JSONArray?, type: String) {
        val fragment = target as NewsFragment
        fragment.loadingTrace?.stop()
        try {
            if (fragment.isAdded && fragment.activity != null) {
                // When the focus channel has exactly three sections, the item arrays of all three
                // are flattened into one array. Example: sections of 2, 4 and 1 items give 7
                // entries.
                if (fragment.channelCode == "focus" && items!!.length() == 3) {
                    val jsonArray = JSONArray()
                    val jsonArray2 = JSONArray()
                    val jsonArray3 = JSONArray()
                    val jsonArray4 = JSONArray()
                    jsonArray.put(items.getJSONObject(0).getJSONArray("item"))
                    jsonArray2.put(items.getJSONObject(1).getJSONArray("item"))
                    jsonArray3.put(items.getJSONObject(2).getJSONArray("item"))
                    for (i in 0 until jsonArray.getJSONArray(0).length()) {
                        jsonArray4.put(jsonArray.getJSONArray(0).getJSONObject(i))
                    }
                    for (i in 0 until jsonArray2.getJSONArray(0).length()) {
                        jsonArray4.put(jsonArray2.getJSONArray(0).getJSONObject(i))
                    }
                    for (i in 0 until jsonArray3.getJSONArray(0).length()) {
                        jsonArray4.put(jsonArray3.getJSONArray(0).getJSONObject(i))
                    }
                    if (fragment.channelCode != "focus") {
                        val application = fragment.activity!!.application as UdnNewsApplication
                        val category = fragment.channelCode!!
                        application.putPlaylist(category, NewsGlobals.buildCache(category, fragment.cateName, jsonArray4))
                    }
                } else if (fragment.channelCode != "newsroom" && fragment.channelCode != "focus") {
                    val application = fragment.activity!!.application as UdnNewsApplication
                    val category = fragment.channelCode!!
                    application.putPlaylist(category, NewsGlobals.buildCache(category, fragment.cateName, items))
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // These resets run even when parsing above failed.
        fragment.refreshLayout.isRefreshing = false
        fragment.offlineHintLayout.visibility = View.GONE
        // Showing the list requires a non-null, non-empty array with type "list".
        if (items != null && items.length() != 0 && type == "list") {
            fragment.refreshLayout.isEnabled = true
            fragment.recyclerView.visibility = View.VISIBLE
            fragment.collectionHintLayout.visibility = View.GONE
            if (fragment.isAdded && fragment.activity != null) {
                (fragment.activity as MainActivity).mediaActive = true
                val activity = fragment.activity
                val layoutType = fragment.listType
                val title = fragment.cateName
                val category = fragment.channelCode
                val sectionIndex = fragment.channelType
                val listMode = fragment.mainType
                val orientation = fragment.resources.configuration.orientation
                val adapter = NewsListAdapter(activity!!, fragment, items, title, sectionIndex, category, listMode, layoutType)
                adapter.updateLayout(fragment.screenWidth, NewsGlobals.orientationLock, orientation)
                // Marks position 0 under the key "pos0" in the adapter's expanded positions.
                adapter.expandedPositions["pos0"] = 0
                // The focus channel also sets up its headline view from the adapter's headlines.
                if (category == "focus") {
                    fragment.setupFocus(category, title, adapter.headlines)
                }
                fragment.adapter = adapter
                fragment.recyclerView.adapter = adapter
                val manager = LinearLayoutManager(fragment.activity)
                fragment.recyclerView.layoutManager = manager
                val currentCategory = fragment.channelCode
                // The special category keeps its current items; every other category rebuilds them
                // from the array.
                if (currentCategory != NewsGlobals.specialCategory) {
                    fragment.items?.clear()
                    try {
                        // A three-entry array whose first object has type "breakingnews" is
                        // flattened from the item arrays of its three sections, as in the focus
                        // case, and each item is then parsed into an ArticleResult.
                        if (items.length() == 3 && items.getJSONObject(0).has("udnMobileType") &&
                            items.getJSONObject(0).getString("udnMobileType") == "breakingnews"
                        ) {
                            val jsonArray5 = JSONArray()
                            val jsonArray6 = JSONArray()
                            val jsonArray7 = JSONArray()
                            val jsonArray8 = JSONArray()
                            jsonArray5.put(items.getJSONObject(0).getJSONArray("item"))
                            jsonArray6.put(items.getJSONObject(1).getJSONArray("item"))
                            jsonArray7.put(items.getJSONObject(2).getJSONArray("item"))
                            for (i in 0 until jsonArray5.getJSONArray(0).length()) {
                                jsonArray8.put(jsonArray5.getJSONArray(0).getJSONObject(i))
                            }
                            for (i in 0 until jsonArray6.getJSONArray(0).length()) {
                                jsonArray8.put(jsonArray6.getJSONArray(0).getJSONObject(i))
                            }
                            for (i in 0 until jsonArray7.getJSONArray(0).length()) {
                                jsonArray8.put(jsonArray7.getJSONArray(0).getJSONObject(i))
                            }
                            for (i in 0 until jsonArray8.length()) {
                                fragment.items!!.add(ArticleResult.getArticleResult(jsonArray8.getJSONObject(i).toString()))
                            }
                        } else {
                            for (i in 0 until items.length()) {
                                try {
                                    // Main type 1 keeps every entry, except that the collection
                                    // channel drops entries typed "choiceNews". Other main types
                                    // keep only entries that have no type field. A bad entry is
                                    // printed and skipped, so the rest still load.
                                    if (fragment.mainType == 1) {
                                        if (currentCategory == "collection") {
                                            if (items.getJSONObject(i).has("udnMobileType") &&
                                                items.getJSONObject(i).getString("udnMobileType") != "choiceNews"
                                            ) {
                                                fragment.items!!.add(ArticleResult.getArticleResult(items.getJSONObject(i).toString()))
                                            } else if (!items.getJSONObject(i).has("udnMobileType")) {
                                                fragment.items!!.add(ArticleResult.getArticleResult(items.getJSONObject(i).toString()))
                                            }
                                        } else {
                                            fragment.items!!.add(ArticleResult.getArticleResult(items.getJSONObject(i).toString()))
                                        }
                                    } else if (!items.getJSONObject(i).has("udnMobileType")) {
                                        fragment.items!!.add(ArticleResult.getArticleResult(items.getJSONObject(i).toString()))
                                    }
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                fragment.progressBar.alpha = 0.0f
            }
        } else if (fragment.channelCode == "collection") {
            // On the collection channel with nothing to show, refresh is disabled, the collection
            // hint appears and the list is hidden.
            fragment.refreshLayout.isEnabled = false
            fragment.collectionHintLayout.visibility = View.VISIBLE
            fragment.recyclerView.visibility = View.GONE
            if (fragment.isAdded) {
                (fragment.activity as MainActivity).mediaActive = false
            }
        }
    }

    override fun onResult(debugMessage: String, purchases: List<*>) {
    }

    /**
     * Accepts only values that are instances of the target class, including instances of its
     * subclasses.
     */
    override fun test(o: Any): Boolean {
        return (target as Class<*>).isInstance(o)
    }

    /**
     * Tag 4 selects the rule-list branch of onReceiveList.
     */
    constructor(config: ListConfig) {
        tag = 4
        target = config
    }

    override fun onComplete(p0: Task<Any?>) {
        target as TaskOwner
    }

    /**
     * Tag 26 falls into the else branch of onReceiveList, which returns the product lists.
     */
    constructor(config: ProductConfig) {
        tag = 26
        target = config
    }

    constructor(context: Context) {
        tag = 10
        val settings = AppSettings(context, 0.toByte())
        target = settings
    }

    constructor(imageLoader: RealImageLoader, rules: RequestRules) {
        tag = 5
        target = imageLoader
    }

    constructor(workDatabase: WorkDatabase) {
        tag = 19
        target = workDatabase
    }

    /**
     * Builds the target from the tag: 6 gives an empty HashSet, 8 an async main-thread Handler, 29
     * an AtomicLong, and any other tag an AtomicInteger starting at 0. The byte only separates
     * this signature from the (target, tag) constructor.
     */
    constructor(tag: Int, marker: Byte) {
        this.tag = tag
        when (tag) {
            6 -> {
                val set = HashSet<Any?>()
                target = set
            }
            8 -> {
                val mainLooper = Looper.getMainLooper()
                val handler: Handler
                // An async Handler's messages are not held back by synchronisation barriers such
                // as frame layout. API 28 and later have a public factory for it, while older
                // versions reach the hidden three-argument constructor by reflection with async
                // set to true.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = androidx.core.os.HandlerCompat.createAsync(mainLooper)
                } else {
                    handler = try {
                        Handler::class.java.getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            Boolean::class.javaPrimitiveType
                        ).newInstance(mainLooper, null, true)
                    } catch (e: IllegalAccessException) {
                        // When that constructor is missing or inaccessible, a plain synchronous
                        // Handler on the main looper is used instead.
                        Handler(mainLooper)
                    } catch (e: InstantiationException) {
                        Handler(mainLooper)
                    } catch (e: NoSuchMethodException) {
                        Handler(mainLooper)
                    } catch (e: InvocationTargetException) {
                        // An exception thrown inside the constructor is rethrown as is when it is
                        // a RuntimeException or an Error, and is wrapped in a RuntimeException
                        // otherwise.
                        val cause = e.cause
                        if (cause is RuntimeException) {
                            throw cause
                        }
                        if (cause is Error) {
                            throw cause
                        }
                        throw RuntimeException(cause)
                    }
                }
                target = handler
            }
            29 -> target = AtomicLong()
            else -> target = AtomicInteger(0)
        }
    }

    /**
     * Only the observer is stored, and onSubscribe, onComplete and onError forward to it.
     */
    constructor(source: CompletionSource, observer: CompletionObserver) {
        tag = 16
        target = observer
    }

    /**
     * Tag 9 keeps the parameters as a new mutable map.
     */
    constructor(parameters: Parameters) {
        tag = 9
        target = parameters.toMap().toMutableMap()
    }

    /**
     * Tag 13 holds one counter per table, all starting at 0; incrementVersions bumps them and
     * collectVersions emits them.
     */
    constructor(size: Int) {
        tag = 13
        target = MutableStateFlow(IntArray(size))
    }

    companion object {
        @JvmStatic
        fun newResult(
            chain: RealInterceptorChain?,
            request: ImageRequest,
            key: MemoryCache.Key,
            value: MemoryCache.Value
        ): SuccessResult {
            // The bitmap is wrapped with the request context's resources, so density handling
            // follows that context.
            val drawable = BitmapDrawable(request.context.resources, value.bitmap)
            val extras = value.extras
            // When extras are missing, the result has no disk cache key and is marked not sampled,
            // and the placeholder flag is false when there is no chain; the source is always
            // reported as the memory cache.
            val diskCacheKey = extras["coil#disk_cache_key"] as? String
            val isSampled = extras["coil#is_sampled"] as? Boolean ?: false
            val isPlaceholderCached = chain != null && chain.isPlaceholderCached
            return SuccessResult(drawable, request, DataSource.MEMORY_CACHE, key, diskCacheKey, isSampled, isPlaceholderCached)
        }
    }
}
