/*
 * Gives one class many unrelated roles by storing everything in three untyped slots, context,
 * holder and delegate, whose meaning is fixed by the constructor that built the instance. Each
 * method casts the slots to the types its role needs, so a method called on an instance built by a
 * different constructor fails with a ClassCastException. The roles cover a mediation native-ad
 * listener that resumes a continuation once, connectivity tracking, paging load-state merging,
 * image-request option derivation, encrypted token loading, a serial task queue, work-request
 * building, window focus, lifecycle dispatch, H5 ad events, an object pool and a lazy suspend
 * initializer. Instances with queue, flow or counter state keep it in these slots and change it
 * between calls, so the order of calls matters.
 */
package ads.nativeads

import ads_mobile_sdk.FlagValueKind
import ads_mobile_sdk.cd3
import ads_mobile_sdk.dv0
import ads_mobile_sdk.hv0
import ads_mobile_sdk.WindowFocusState
import ads_mobile_sdk.qr0
import ads_mobile_sdk.rh0
import ads_mobile_sdk.v52

import android.content.ClipDescription
import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.fragment.app.NoMatchingBranchException
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.traceTag

import app.ads.WindowFocusForwarder
import app.ads.WindowFocusListener
import app.lazy.UninitializedValue

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationNativeAdapter
import com.google.android.gms.ads.mediation.MediationNativeListener
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.google.android.libraries.ads.mobile.sdk.common.MediationAdError
import com.google.android.libraries.ads.mobile.sdk.h5.OnH5AdsEventListener
import com.google.gson.Gson
import com.google.gson.JsonObject

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.LoadType
import coil.request.CachePolicy
import coil.request.NullRequestDataException
import coil.size.Scale
import coil.target.ImageViewTarget

import java.lang.reflect.Method
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters

import kotlinx.coroutines.sync.Mutex

import kotlinx.coroutines.CoroutineScope as c0_2
import kotlinx.coroutines.launch

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Implements several listener and pool interfaces at once; each override reads only the slots that
 * its own constructor filled.
 */
public class NativeAdBridge : MediationNativeListener, b1.InputContentInfoCompatImpl, z0.Pool, k8.NetworkObserver {

    /**
     * First slot, read as a Context, ConnectivityManager, AtomicBoolean, Mutex, UUID,
     * ThreadPoolExecutor, LoadState or listener list depending on the constructor; a wrong cast
     * fails at run time.
     */
    @JvmField
    public var context: Any? = null

    /**
     * Second slot, read for example as a callback bridge, SystemCallbacks, a preferences file
     * name, a task deque, a WorkSpec or a MutableStateFlow.
     */
    @JvmField
    public var holder: Any? = null

    /**
     * Third slot, read for example as a delegate, the running task, a cached user agent, a cached
     * lazy result or a coroutine scope; several methods overwrite it.
     */
    @JvmField
    public var delegate: Any? = null

    /**
     * Unregisters the callback that the ConnectivityManager constructor registered, so it only
     * works on an instance built that way.
     */
    override public fun shutdown() {
        (context as ConnectivityManager).unregisterNetworkCallback(delegate as app.network2.NetworkCallbackHandler)
    }

    /**
     * Builds an AdError from the bare code, taking the message from the holder bridge's cd3 and
     * using the domain "undefined", then routes it to the same once-only failWith path as the
     * AdError overload.
     */
    override public fun onAdFailedToLoad(adapter: MediationNativeAdapter, code: Int) {
        val callback = holder as NativeAdBridge
        val errorString = (callback.delegate as cd3).a(code)
        val error = AdError(code, errorString, "undefined")
        callback.failWith(error)
    }

    /**
     * Passes the error unchanged to the holder bridge, whose AtomicBoolean makes only the first
     * failure or success resume the continuation.
     */
    override public fun onAdFailedToLoad(adapter: MediationNativeAdapter, adError: AdError) {
        (holder as NativeAdBridge).failWith(adError)
    }

    /**
     * onAdLeftApplication and onVideoEnd both end up in the same rh0.a() call.
     */
    override public fun onAdLeftApplication(adapter: MediationNativeAdapter) {
        (delegate as rh0).a()
    }

    override public fun onAdImpression(adapter: MediationNativeAdapter) {
        (delegate as rh0).e()
    }

    override public fun onAdClicked(adapter: MediationNativeAdapter) {
        (delegate as rh0).d()
    }

    override public fun onVideoEnd(adapter: MediationNativeAdapter) {
        (delegate as rh0).a()
    }

    override public fun onAdOpened(adapter: MediationNativeAdapter) {
        (delegate as rh0).c()
    }

    override public fun onAdClosed(adapter: MediationNativeAdapter) {
        (delegate as rh0).b()
    }

    /**
     * The mapper goes to the context function before completion. If failWith already won the
     * AtomicBoolean, the mapper is still passed on, but completeOnce returns without resuming.
     */
    override public fun onAdLoaded(adapter: MediationNativeAdapter, unifiedNativeAdMapper: UnifiedNativeAdMapper) {
        (context as androidx.concurrent.futures.KotlinReflectTypeFunction).invoke(unifiedNativeAdMapper)
        (holder as NativeAdBridge).completeOnce()
    }

    public companion object {
        @JvmField
        public var sharedInstance: NativeAdBridge? = null

        @JvmStatic
        public fun updateNetworkState(bridge: NativeAdBridge, network: Network?, isAvailable: Boolean) {
            val cm = bridge.context as ConnectivityManager
            // any stops at the first network that counts as having internet.
            val anyHasInternet = cm.allNetworks.any { n ->
                val isTargetNetwork = (n == network)
                if (isTargetNetwork) isAvailable else {
                    cm.getNetworkCapabilities(n)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                }
            }

            val callbacks = bridge.holder as q8.SystemCallbacks
            // Synchronize the write operation
            synchronized(callbacks) {
                // The state is recorded only while callbacks.imageLoader still holds a value; otherwise shutdown()
                // is called instead.
                if (callbacks.imageLoader.get() != null) {
                    callbacks.isOnline = anyHasInternet
                } else {
                    callbacks.shutdown()
                }
            }
        }

        /**
         * Example: previous is Loading, the source refresh is NotLoading and remote is NotLoading,
         * so remote is returned. If previous is Loading and remote is also Loading, previous is
         * kept.
         */
        @JvmStatic
        public fun pickLoadState(previous: LoadState, sourceRefresh: LoadState, sourceState: LoadState, remoteState: LoadState?): LoadState {
            // With no remote state the source state wins. If previous is not LoadState.Loading the remote state
            // wins. If it is, the remote state replaces previous only when it is LoadState.Error, or when
            // both it and the source refresh are LoadState.NotLoading.
            return if (remoteState == null) {
                sourceState
            } else if (previous is LoadState.Loading) {
                if (sourceRefresh is LoadState.NotLoading && remoteState is LoadState.NotLoading) {
                    return remoteState
                }
                return if (remoteState is LoadState.Error) {
                    remoteState
                } else {
                    previous
                }
            } else {
                remoteState
            }
        }

        @JvmStatic
        public fun computeLoadStates(previous: CombinedLoadStates?, sourceStates: LoadStates, remoteStates: LoadStates?): CombinedLoadStates {
            // A missing previous value counts as LoadState.NotLoading(false) for each of refresh, prepend and append.
            val previousRefresh: LoadState = previous?.refresh ?: LoadState.NotLoading(false)
            // Refresh passes sourceStates.refresh both as the gate and as the source state.
            // Prepend and append are also gated by the source refresh rather than by their own
            // source state.
            val refresh = pickLoadState(previousRefresh, sourceStates.refresh, sourceStates.refresh, remoteStates?.refresh)
            val previousPrepend: LoadState = previous?.prepend ?: LoadState.NotLoading(false)
            val prepend: LoadState = pickLoadState(previousPrepend, sourceStates.refresh, sourceStates.prepend, remoteStates?.prepend)
            val previousAppend: LoadState = previous?.append ?: LoadState.NotLoading(false)
            val append: LoadState = pickLoadState(previousAppend, sourceStates.refresh, sourceStates.append, remoteStates?.append)
            // The combined value keeps the raw source and remote states next to the merged ones.
            return CombinedLoadStates(refresh, prepend, append, sourceStates, remoteStates)
        }

        @JvmStatic
        public fun createErrorResult(request: l8.ImageRequest, throwable: Throwable): l8.ErrorResult {
            // The drawable comes from request.error through getDrawableCompat, and the original
            // throwable is kept in the result.
            val drawable = if (throwable is NullRequestDataException) {
                q8.Requests.getDrawableCompat(request, request.error)
            } else {
                q8.Requests.getDrawableCompat(request, request.error)
            }
            return l8.ErrorResult(drawable, request, throwable)
        }

        @JvmStatic
        public fun canUseHardwareBitmap(request: l8.ImageRequest, config: Bitmap.Config): Boolean {
            // Non-hardware configs skip every check and always return true.
            if (bm.Bitmaps.isHardware(config)) {
                // A hardware config is rejected outright when request.allowHardware is false.
                if (!request.allowHardware) return false

                // A hardware bitmap can't be drawn into a view that is attached to a window
                // without hardware acceleration.
                val target = request.target as? ImageViewTarget
                // Only ImageViewTarget targets are checked. Any other target, or a hardware config
                // with allowHardware true, returns true.
                if (target != null) {
                    val isAttachedToWindow = target.view.isAttachedToWindow
                    val isHardwareAccelerated = target.view.isHardwareAccelerated
                    if (isAttachedToWindow && !isHardwareAccelerated) {
                        return false
                    }
                }
            }
            return true
        }
    }

    /**
     * The slot order refresh, prepend, append matches setStates and setLoadState (ordinals 0, 1,
     * 2).
     */
    public fun toLoadStates(): LoadStates {
        return LoadStates(context as LoadState, holder as LoadState, delegate as LoadState)
    }

    /**
     * Returns the same options object when neither fallback applies. Otherwise it returns a copy
     * that differs only in config and/or the network cache policy, which is held in sizeResolver.
     */
    public fun applyHardwareFallback(options: l8.Options): l8.Options {
        var config = options.config
        var sizeResolver = options.networkCachePolicy
        var needFallback = false

        // Fall back to ARGB_8888 when hardware bitmaps are not allowed.
        if (bm.Bitmaps.isHardware(config) && !(delegate as q8.HardwareBitmapService).allowHardwareWorkerThread()) {
            config = Bitmap.Config.ARGB_8888
            needFallback = true
        }

        // Disable this policy while there is no network.
        if (options.networkCachePolicy.readEnabled) {
            val callbacks = (holder as q8.SystemCallbacks)
            // callbacks.registerNetworkObserver() runs under the same lock that updateNetworkState writes
            // isOnline under, so isOnline is read after that call.
            val isGpuDisabled = synchronized(callbacks) {
                callbacks.registerNetworkObserver()
                !callbacks.isOnline
            }
            if (isGpuDisabled) {
                sizeResolver = CachePolicy.DISABLED
                needFallback = true
            }
        }

        // Copy the current Options object if needed.
        if (needFallback) {
            // The arguments are positional. The last one is the possibly disabled network cache
            // policy, and every other field is copied from options.
            return l8.Options(options.context,
                config,
                options.colorSpace,
                options.size,
                options.scale,
                options.allowInexactSize,
                options.allowRgb565,
                options.premultipliedAlpha,
                options.diskCacheKey,
                options.headers,
                options.tags,
                options.parameters,
                options.memoryCachePolicy,
                options.diskCachePolicy,
                sizeResolver)
        }
        return options
    }

    public fun buildRequest(request: l8.ImageRequest, size: m8.Size): l8.Options {
        // Example: a HARDWARE config whose ImageViewTarget is attached to a window without
        // hardware acceleration makes canUseHardwareBitmap false, so the config becomes ARGB_8888.
        var config = request.bitmapConfig
        // && binds tighter than ||. The fallback applies when there are transformations and the
        // config is not in q8.Utils.VALID_TRANSFORMATION_CONFIGS, or when a hardware config can't be used
        // for this target or size.
        if (!request.transformations.isEmpty() && config !in q8.Utils.VALID_TRANSFORMATION_CONFIGS ||
            bm.Bitmaps.isHardware(config) && (!canUseHardwareBitmap(request, config) || !(delegate as q8.HardwareBitmapService).allowHardwareMainThread(size))) {
            config = Bitmap.Config.ARGB_8888
        }

        val undefined = m8.Dimension.Undefined
        // request.scale is only honoured when both width and height are defined. If either is
        // Undefined, Scale.FIT is used.
        val scale = if (!size.width.equals(undefined) && !size.height.equals(undefined)) request.scale else Scale.FIT

        // Fills the allowRgb565 position. Example: allowRgb565 true, no transformations and
        // ARGB_8888 gives true, while ALPHA_8 or any transformation gives false.
        val cacheable = request.allowRgb565 && request.transformations.isEmpty() && config != Bitmap.Config.ALPHA_8
        // colorSpace and diskCacheKey are passed as null, and allowInexactSize comes from
        // q8.Requests.
        return l8.Options(
            request.context,
            config,
            null,
            size,
            scale,
            q8.Requests.allowInexactSize(request),
            cacheable,
            request.premultipliedAlpha,
            null,
            request.headers,
            request.tags,
            request.parameters,
            request.memoryCachePolicy,
            request.diskCachePolicy,
            request.networkCachePolicy,
        )
    }

    /**
     * The Long is turned into its decimal string, so 42L and "42" produce the same result from the
     * delegate's s.
     */
    public fun formatIdFromLong(value: Long): String {
        return (delegate as n1.o_2).s(context as Context, value.toString())
    }

    public fun formatIdFromString(value: String): String {
        return (delegate as n1.o_2).s(context as Context, value)
    }

    override public fun requestPermission() {
    }

    override public fun getInputContentInfo(): Any? = null

    /**
     * The first call builds the string and caches it in delegate. Later calls return the cached
     * value even if the locale has changed since.
     */
    public fun buildUserAgent(): String {
        val cachedUserAgent = delegate as String?
        if (cachedUserAgent != null) {
            return cachedUserAgent
        }

        // "UNK" stays only when context holds no PackageInfo.
        var packageName: String? = "UNK"
        var versionName: String? = "UNK"

        val packageInfo = context as PackageInfo?

        if (packageInfo != null) {
            packageName = packageInfo.packageName
            versionName = packageInfo.versionName
        }

        val locale = Locale.getDefault()
        // Produces "<package>/<version> ChannelSDK/<holder> (Linux; U; Android <release>;
        // <lang>-<country>; <model> Build/<id>)".
        var ua = packageName +
                "/" +
                versionName +
                " " +
                "ChannelSDK" +
                "/" +
                holder as String? +
                " (" +
                "Linux; U; Android " +
                Build.VERSION.RELEASE +
                "; " +
                locale.language +
                "-" +
                locale.country +
                "; " +
                Build.MODEL +
                " Build/"

        ua = ua + Build.ID + ")"
        // Overwrites delegate, so this must be an instance whose delegate slot is meant to hold
        // the cached string.
        delegate = ua
        return ua
    }

    public fun measureWidget(measureType: Int, measurer: androidx.constraintlayout.widget.WidgetMeasurer, widget: i0.ConstraintWidget): Boolean {
        // The holder Measure is shared across calls. Every input field is rewritten here before
        // measuring, so nothing carries over from the last widget.
        val bestMeasure = holder as j0.Measure
        bestMeasure.horizontalBehavior = widget.mListDimensionBehaviors[0]
        bestMeasure.verticalBehavior = widget.mListDimensionBehaviors[1]
        val width = widget.getWidth()
        bestMeasure.horizontalDimension = width
        bestMeasure.verticalDimension = widget.getHeight()
        bestMeasure.measuredNeedsSolverPass = false
        bestMeasure.measureStrategy = measureType
        // A behaviour of 3 combined with a positive mDimensionRatio and mResolvedMatchConstraintDefault of 4 on that axis
        // is switched to 1 before measuring.
        val horizontalBehavior = bestMeasure.horizontalBehavior == 3
        val verticalBehavior = bestMeasure.verticalBehavior == 3
        val horizontalDimension = horizontalBehavior && widget.mDimensionRatio > 0.0f
        val verticalDimension = verticalBehavior && widget.mDimensionRatio > 0.0f
        if (horizontalDimension && widget.mResolvedMatchConstraintDefault[0] == 4) {
            bestMeasure.horizontalBehavior = 1
        }
        if (verticalDimension && widget.mResolvedMatchConstraintDefault[1] == 4) {
            bestMeasure.verticalBehavior = 1
        }
        // The measurer fills the measured size, baseline and solver-pass flag, which are copied
        // back onto the widget.
        measurer.measure(widget, bestMeasure)
        widget.setWidth(bestMeasure.measuredWidth)
        widget.setHeight(bestMeasure.measuredHeight)
        widget.hasBaseline = bestMeasure.measuredHasBaseline
        widget.setBaselineDistance(bestMeasure.measuredBaseline)
        // measureStrategy is reset after measuring so the shared holder does not keep this call's measure type.
        bestMeasure.measureStrategy = 0
        // Tells the caller whether the measurer asked for another solver pass.
        return bestMeasure.measuredNeedsSolverPass
    }

    public fun collectMatchConstraints(container: i0.ConstraintWidgetContainer) {
        @Suppress("UNCHECKED_CAST")
        val matchConstraintsDependentWidget = context as ArrayList<i0.ConstraintWidget>
        // The context list is rebuilt from scratch on each call, so widgets dropped from the
        // container do not linger.
        matchConstraintsDependentWidget.clear()
        var i = 0
        val size: Int = container.mChildren.size
        while (i < size) {
            val widget2 = container.mChildren[i] as i0.ConstraintWidget
            val behaviors = widget2.mListDimensionBehaviors
            // A widget is collected when either axis has behaviour 3.
            if (behaviors[0] == 3 || behaviors[1] == 3) {
                matchConstraintsDependentWidget.add(widget2)
            }
            i++
        }
        // Forces the dependency graph to be rebuilt on the next layout.
        container.mDependencyGraph.mNeedBuildGraph = true
    }

    public fun layoutConstraintWidget(container: i0.ConstraintWidgetContainer, level: Int, width: Int, height: Int) {
        val mMinWidth = container.mMinWidth
        val mMinHeight = container.mMinHeight
        // Minimums are zeroed while setWidth and setHeight set the size, then restored. Negative minimums are
        // clamped to 0.
        container.mMinWidth = 0
        container.mMinHeight = 0
        container.setWidth(width)
        container.setHeight(height)
        if (mMinWidth < 0) {
            container.mMinWidth = 0
        } else {
            container.mMinWidth = mMinWidth
        }
        if (mMinHeight < 0) {
            container.mMinHeight = 0
        } else {
            container.mMinHeight = mMinHeight
        }
        // Layout runs on the delegate root with the given optimization level, which is set right
        // before layout() reads it.
        val root = delegate as i0.ConstraintWidgetContainer
        root.mOptimizationLevel = level
        root.layout()
    }

    /**
     * Reads the encrypted entries from the preferences file named by holder and decrypts each with
     * the delegate's r. Returns null unless the access token, expiresIn and issuedClientTime are
     * all present and parse.
     */
    public fun loadStoredToken(): jb.InternalAccessToken? {
        val cipher = delegate as n1.o_2
        val ctx = context as Context
        val name = holder as String
        val prefs = ctx.getSharedPreferences(name, Context.MODE_PRIVATE)
        val accessToken: String?
        var expiresIn = -1L
        var issuedClientTime = -1L
        try {
            val encryptedAccessToken = prefs.getString("accessToken", null)
            accessToken = encryptedAccessToken?.let { cipher.r(ctx, it) }
            prefs.getString("expiresIn", null)?.let {
                try {
                    // An unparsable number leaves expiresIn at -1, which later makes the method
                    // return null instead of throwing.
                    expiresIn = cipher.r(ctx, it).toLong()
                } catch (ignore: NumberFormatException) { /* do nothing */
                }
            }
            prefs.getString("issuedClientTime", null)?.let {
                try {
                    issuedClientTime = cipher.r(ctx, it).toLong()
                } catch (ignore: NumberFormatException) { /* do nothing */
                }
            }
        } catch (e: nb.b_2) {
            // On nb.b_2 the whole preferences file is wiped before the exception is rethrown, so
            // the next load finds no token.
            ctx.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().apply()
            throw e
        }
        if (TextUtils.isEmpty(accessToken) || expiresIn == -1L || issuedClientTime == -1L) {
            return null
        }

        val encryptedRefreshToken = prefs.getString("refreshToken", null)
        // The refresh token is optional and defaults to the empty string.
        val refreshToken = encryptedRefreshToken?.let { cipher.r(ctx, it) } ?: ""
        return jb.InternalAccessToken(expiresIn, issuedClientTime, accessToken, refreshToken)
    }

    public fun runNextTask() {
        // Takes the head of the deque. delegate records the running task, and null marks the queue
        // as idle so enqueue starts the next task directly.
        val task = (holder as ArrayDeque<*>).poll() as cb.SerialQueueTask?
        if (task != null) {
            delegate = task
            // context is the single-thread executor from the kind constructor, so tasks run one at
            // a time in FIFO order.
            task.executeOnExecutor(context as ThreadPoolExecutor)
        } else {
            delegate = null
        }
    }

    /**
     * Builds the request from the current id, spec and tag set, then checks the expedited rules
     * and normalises traceTag.
     */
    public fun buildWorkRequest(): k3.WorkRequest {
        @Suppress("UNCHECKED_CAST")
        val request = k3.WorkRequest(context as UUID, holder as WorkSpec, delegate as Set<String>)
        val constraints = (holder as WorkSpec).constraints
        val hasConstraints: Boolean = (constraints.hasContentUriTriggers()
                || constraints.requiresBatteryNotLow()
                || constraints.requiresCharging()
                || constraints.requiresDeviceIdle())

        val workSpec: WorkSpec = (holder as WorkSpec)
        if (workSpec.expedited) {
            if (hasConstraints) {
                // Expedited work may not have content-URI, battery, charging or idle constraints,
                // and may not have an initial delay.
                throw IllegalArgumentException("Expedited jobs only support network and storage constraints")
            }
            if (workSpec.initialDelay > 0L) {
                throw IllegalArgumentException("Expedited jobs cannot be delayed")
            }
        }

        // Create a new tag when one is not explicitly set.
        val tag = workSpec.traceTag
        if (tag == null) {
            // Example: worker "a.b.SyncWorker" gives traceTag "SyncWorker". A name longer than 127
            // characters is cut to its first 127.
            val parts = workSpec.workerClassName.split(".")
            val simpleName = if (parts.size == 1) parts[0] else parts.last()
            workSpec.traceTag = if (simpleName.length > 127) simpleName.take(127) else simpleName
        } else {
            if (tag.length > 127)
                workSpec.traceTag = tag.take(127)
        }

        // A fresh id and a copied WorkSpec are stored, so the next build yields a request with a
        // new id based on the same settings.
        val id = UUID.randomUUID()
        context = id
        holder = WorkSpec(id.toString(), holder as WorkSpec)
        return request
    }

    public fun attachFocusListener(view: View) {
        // holder doubles as an "already attached" guard, so the listener is added at most once per
        // instance.
        if (holder == null) {
            val listener = WindowFocusForwarder()
            holder = listener
            view.viewTreeObserver.addOnWindowFocusChangeListener(listener)
            // If the view already has focus, the current focus state is pushed now instead of
            // waiting for a change event.
            if (view.hasWindowFocus()) {
                t8.c_2.a()
                val state = WindowFocusState.INSTANCE
                val hasFocus = state.currentFocus()
                // The listener is only notified when the focus actually changed and measuring is
                // on.
                if (state.lastFocus != hasFocus) {
                    state.lastFocus = hasFocus
                    if (state.measuring) {
                        state.recordFocus(hasFocus)
                        val focusListener = state.listener as WindowFocusListener?
                        focusListener?.onWindowFocusChanged(hasFocus)
                    }
                }
            }
        }
    }

    public fun dispatchEvent(event: androidx.lifecycle.Lifecycle.Event) {
        val previous = delegate as androidx.lifecycle.DispatchRunnable?
        previous?.run()
        val runnable = androidx.lifecycle.DispatchRunnable(context as androidx.lifecycle.LifecycleRegistry, event)
        delegate = runnable
        (holder as Handler).postAtFrontOfQueue(runnable)
    }

    /**
     * Used by loadStoredToken. The application context avoids holding the caller's context, holder
     * names the preferences file per suffix, and delegate is the encryptor.
     */
    public constructor(context: Context, suffix: String) {
        val applicationContext = context.applicationContext
        val clearTokenStorage = jb.EncryptorHolder.encryptor
        this.context = applicationContext
        this.holder = "com.linecorp.linesdk.accesstoken." + suffix
        this.delegate = clearTokenStorage
    }

    /**
     * Returns true as soon as any network reports INTERNET capability, and false when there are no
     * networks.
     */
    override public fun isOnline(): Boolean {
        val cm = context as ConnectivityManager

        for (network in cm.allNetworks) {
            val capabilities = cm.getNetworkCapabilities(network)

            if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                return true
            }
        }
        return false
    }

    // Runs the initializer once under the lock and caches its result.
    public suspend fun awaitResult(): Any? {
        // If the initializer throws, delegate stays UninitializedValue and holder is kept, so the
        // next call retries. The finally block always releases the mutex.
        val mutex = context as Mutex
        mutex.lock()
        try {
            if (delegate === UninitializedValue.INSTANCE) {
                @Suppress("UNCHECKED_CAST")
                val initializer = holder!! as suspend () -> Any?
                delegate = initializer()
                // Dropping the initializer after success lets it be garbage collected.
                holder = null
            }
            return delegate
        } finally {
            mutex.unlock()
        }
    }

    public fun enqueue(newTask: v52) {
        // Assigns this bridge to the task's a field before queuing it.
        newTask.a = this
        @Suppress("UNCHECKED_CAST")
        val queue = holder as ArrayDeque<v52>
        queue.add(newTask)

        // A task starts immediately only when none is recorded as running. Otherwise it waits for
        // runNextTask.
        if (delegate == null) {
            val task = queue.poll()
            delegate = task
            task?.executeOnExecutor(context as ThreadPoolExecutor)
        }
    }

    public fun sendH5Event(obj: JsonObject) {
        val json = Gson().toJson(obj)
        // The script prefix comes from the flags under "gads:h5ads:afma_prefix", with the inline
        // function as its default.
        val finalScript = (holder as qr0).a("gads:h5ads:afma_prefix",
            "(window.AFMA_ReceiveMessage||function(msg,params){\n" +
                    "window.h5_iframe.contentWindow.postMessage({\n" +
                    "messageName:'receive_message_action',\n" +
                    "parameters:{messageName:msg,parameters:params}},\n" +
                    "'*');\n" +
                    "})",
            FlagValueKind.STRING
        ) as String?

        val script = "${finalScript}(\"h5adsEvent\", $json);"

        (delegate as c0_2).launch { (context as OnH5AdsEventListener?)?.onH5AdsEvent(script) }
    }

    /**
     * Same as sendRewardedUnavailable except for eventCategory.
     */
    public fun sendInterstitialUnavailable(objectId: Long) {
        val obj = JsonObject()
        obj.addProperty("eventCategory", "interstitial")
        obj.addProperty("event", "onNativeAdObjectNotAvailable")
        obj.addProperty("objectId", objectId)
        sendH5Event(obj)
    }

    public fun sendRewardedUnavailable(objectId: Long) {
        val obj = JsonObject()
        obj.addProperty("eventCategory", "rewarded")
        obj.addProperty("event", "onNativeAdObjectNotAvailable")
        obj.addProperty("objectId", objectId)
        sendH5Event(obj)
    }

    /**
     * Acquires an object from the delegate pool, falling back to the context factory when the pool
     * is empty. Poolable results are marked as not recycled.
     */
    override public fun b(): Any? {
        var result = (delegate as z0.SimplePool).b()

        if (result == null) {
            result = (context as com.bumptech.glide.util.pool.FactoryPools.Factory<Any>).create()

            if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                result.javaClass.toString()
            }
        }

        if (result is ba.Poolable) {
            result.getVerifier().isRecycled = false
        }

        return result
    }

    /**
     * The ordinals 0, 1, 2 are the paging library's REFRESH, PREPEND, APPEND, stored in context,
     * holder and delegate.
     */
    public fun getLoadStateFor(loadType: LoadType): LoadState {
        return when (loadType.ordinal) {
            0 -> (context as LoadState)
            1 -> (holder as LoadState)
            2 -> (delegate as LoadState)
            else -> throw NoMatchingBranchException()
        }
    }

    /**
     * The three-argument constructors differ only in how they assign the slots. The Byte marker
     * and Boolean flag select the overload and are otherwise unused.
     */
    public constructor(first: Any?, second: Any?, third: Any?) {
        this.context = first
        this.holder = second
        this.delegate = third
    }

    public constructor(first: Any?, second: Any?, third: Any?, marker: Byte) {
        this.context = second
        this.holder = third
        this.delegate = first
    }

    public constructor(first: Any?, flag: Boolean, second: Any?, third: Any?) {
        this.context = third
        this.holder = second
        this.delegate = first
    }

    public constructor(listener: OnH5AdsEventListener?, flags: qr0, gmaUiScope: c0_2) {
        this.context = listener
        this.holder = flags
        this.delegate = gmaUiScope
    }

    /**
     * Kind 14 builds a listener list and a state flow for updateLoadStates. Kind 15 sets all three
     * load states to NotLoading(false). Kind 25 puts an empty list in context and holder. Any
     * other kind builds the serial task queue.
     */
    public constructor(kind: Int) {
        when (kind) {
            14 -> {
                this.context = java.util.concurrent.CopyOnWriteArrayList<Any?>()
                val stateFlow = MutableStateFlow<Any?>(null)
                this.holder = stateFlow
                this.delegate = stateFlow.asStateFlow()
            }
            15 -> {
                val incomplete = LoadState.NotLoading(false)
                this.context = incomplete
                this.holder = incomplete
                this.delegate = incomplete
            }
            25 -> {
                this.context = Collections.EMPTY_LIST
                this.holder = this.context
            }
            else -> {
                this.holder = ArrayDeque<Any?>()
                this.delegate = null
                val queue = LinkedBlockingQueue<Runnable>()
                // One core and one maximum thread; idle threads time out after one second.
                this.context = ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, queue)
            }
        }
    }

    public constructor(classifierDescriptor: ClassifierDescriptorWithTypeParameters, arguments: List<*>, outer: NativeAdBridge?) {
        this.context = classifierDescriptor
        this.holder = arguments
        this.delegate = outer
    }

    override public fun getContentUri(): Uri? = context as Uri?
    override public fun getLinkUri(): Uri? = delegate as Uri?
    override public fun getDescription(): ClipDescription? = holder as ClipDescription?

    public constructor(argumentRange: IntRange, methods: Array<Method>?, method: Method?) {
        this.context = argumentRange
        this.holder = methods
        this.delegate = method
    }

    public constructor(initializer: (suspend () -> Any?)?) {
        this.context = Mutex()
        this.holder = initializer
        this.delegate = UninitializedValue.INSTANCE
    }

    /**
     * Registers for INTERNET networks on construction. The callback gets this bridge, and shutdown
     * must be called to unregister it.
     */
    public constructor(cm: ConnectivityManager, callbacks: q8.SystemCallbacks) {
        this.context = cm
        this.holder = callbacks
        val callback = app.network2.NetworkCallbackHandler(this, 0)
        this.delegate = callback

        // Register the callback here using the stored instance
        cm.registerNetworkCallback(NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), callback)
    }

    /**
     * Leaves all three slots null.
     */
    public constructor()

    /**
     * Releases an object to the pool: it is marked recycled and reset, then the delegate pool
     * decides whether to keep it.
     */
    override public fun a(o1: Any?): Boolean {
        if (o1 is ba.Poolable) {
            o1.getVerifier().isRecycled = true
        }
        (holder as ba.Resetter).reset(o1)
        return (delegate as z0.SimplePool).a(o1)
    }

    /**
     * Starts with a random id, a WorkSpec for the worker class name, and a tag set holding that
     * name.
     */
    public constructor(workerClass: Class<*>) {
        val id = UUID.randomUUID()
        this.context = id
        this.holder = WorkSpec(id.toString(), workerClass.name)
        this.delegate = mutableSetOf(workerClass.name)
    }

    /**
     * The AdError is converted and wrapped in dv0. Only the first of failWith or completeOnce
     * resumes the continuation, since a second resume would throw.
     */
    public fun failWith(error: AdError) {
        if ((context as AtomicBoolean).getAndSet(true)) {
            return // getAndSet returns true if it was already set, so we return.
        }
        val mediationAdError = MediationAdError(error.code, error.message, error.domain)
        @Suppress("UNCHECKED_CAST")
        (holder as Continuation<Any?>).resume(dv0(mediationAdError))
    }

    /**
     * Resumes with hv0(Unit) only if no failure or completion came first.
     */
    public fun completeOnce() {
        if ((context as AtomicBoolean).getAndSet(true)) {
            return
        }

        @Suppress("UNCHECKED_CAST")
        (holder as Continuation<Any?>).resume(hv0(Unit))
    }

    /**
     * Stores refresh, prepend and append in the slots that getLoadStateFor and toLoadStates read.
     */
    public fun setStates(states: LoadStates) {
        context = states.refresh
        delegate = states.append
        holder = states.prepend
    }

    public fun updateLoadStates(sourceLoadStates: LoadStates, remoteLoadStates: LoadStates?) {
        @Suppress("UNCHECKED_CAST")
        val stateFlow = holder as MutableStateFlow<Any?>
        var previous: Any?
        var updated: CombinedLoadStates
        // Compare-and-set loop that recomputes from the latest value whenever another writer
        // changes the flow in between.
        do {
            previous = stateFlow.value
            updated = computeLoadStates(previous as CombinedLoadStates?, sourceLoadStates, remoteLoadStates)
            // An unchanged result returns early, so listeners fire only on real changes.
            if (previous == updated) {
                return
            }
        } while (!stateFlow.compareAndSet(previous, updated))

        // Listeners are called after the value is published, each receiving the value that this
        // call wrote.
        @Suppress("UNCHECKED_CAST")
        for (listener in context as Iterable<(CombinedLoadStates) -> Any?>) {
            listener(updated)
        }
    }

    /**
     * Uses the same ordinal-to-slot mapping as getLoadStateFor.
     */
    public fun setLoadState(type: LoadType, state: LoadState) {
        when (type.ordinal) {
            0 -> context = state
            1 -> holder = state
            2 -> delegate = state
            else -> throw NoMatchingBranchException()
        }
    }
}
