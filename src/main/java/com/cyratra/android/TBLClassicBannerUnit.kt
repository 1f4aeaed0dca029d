/*
 * A banner-sized classic unit that fetches content through its parent class, resizes and recolors
 * itself when a load succeeds, reports status events through the network manager's kusto handler,
 * and re-fetches on a main-thread timer. Config values read in every constructor decide whether
 * fetching is allowed and how many seconds pass between refreshes. The isFetching flag is set by
 * fetchContent and cleared by both load callbacks, so load and show reporting only follows fetches
 * this class started. The pending refresh is cancelled on detach or hide, and vertical drags are
 * taken away from the child web view.
 */
package com.cyratra.android

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.cyratra.android.global_components.configuration.TBLConfigManager
import com.cyratra.android.global_components.network.TBLNetworkManager
import com.cyratra.android.global_components.network.requests.kusto.TBLBannerKustoReport
import com.cyratra.android.listeners.TBLClassicBannerListener
import com.cyratra.android.utils.TBLLogger
import com.cyratra.android.utils.TBLVisibilityUtil
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class TBLClassicBannerUnit : TBLClassicUnit, TBLOnWebViewClickListener {

    private val TAG = "TBLClassicBannerUnit"
    private val refreshHandler = Handler(Looper.getMainLooper())
    /**
     * Each run calls fetchContent, and the next run is only posted from a load callback, so
     * refreshes chain one after another rather than repeating on their own.
     */
    private val refreshRunnable = Runnable {
        TBLLogger.d(TAG, "Auto-refreshing banner content.")
        fetchContent()
    }

    private val networkManager: TBLNetworkManager
    private var configManager: TBLConfigManager

    /**
     * The defaults false and 0 are passed to the config lookups as fallbacks; with an interval of
     * 0, scheduleAutoRefresh posts nothing, so auto-refresh stays off unless config gives a
     * positive value.
     */
    private var isBannerKillSwitchEnabled = false
    private var isFetching = false
    private var bannerAutoRefreshIntervalSeconds: Int = 0

    private var touchDownX = 0f
    private var touchDownY = 0f

    /**
     * For example, an interval of 30 seconds gives 30000 ms.
     */
    private fun getAutoRefreshIntervalInMillis(): Long = TimeUnit.SECONDS.toMillis(bannerAutoRefreshIntervalSeconds.toLong())

    /**
     * The managers are assigned before getBannerParamsFromConfig, which reads configManager.
     */
    constructor(context: Context, tblNetworkManager: TBLNetworkManager, tblConfigManager: TBLConfigManager, attrs: AttributeSet?) : super(context, attrs) {
        subscribeToOnWebViewClickListener(this)
        this.networkManager = tblNetworkManager
        this.configManager = tblConfigManager
        getBannerParamsFromConfig()
    }

    /**
     * Both XML-style constructors take their managers from the shared implementation returned by
     * Taboola.getTBLImpl().
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        subscribeToOnWebViewClickListener(this)
        val tblImpl = Taboola.getTBLImpl()
        this.networkManager = tblImpl.networkManager
        this.configManager = tblImpl.loadAndGetConfigManager()

        getBannerParamsFromConfig()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        subscribeToOnWebViewClickListener(this)
        val tblImpl = Taboola.getTBLImpl()
        this.networkManager = tblImpl.networkManager
        this.configManager = tblImpl.loadAndGetConfigManager()

        getBannerParamsFromConfig()
    }

    override fun onWebViewClick() {
        sendKustoEventForBanner(TBLBannerStatus.DID_CLICK)
    }

    private fun getBannerParamsFromConfig() {
        isBannerKillSwitchEnabled = configManager.getConfigValue(
            "bannerKillSwitch", isBannerKillSwitchEnabled
        )
        bannerAutoRefreshIntervalSeconds = configManager.getConfigIntValueWithDoubleFallback(
            "bannerAutoRefreshInterval",
            bannerAutoRefreshIntervalSeconds
        )
    }

    /**
     * For example, 53 gives a difference of 3, which is out of tolerance, while 48 to 52 are
     * accepted.
     */
    private fun isHeightOutOfTolerance(renderHeight: Int): Boolean {
        val expectedHeightCssPx = 50
        val tolerancePx = 2
        return abs(renderHeight - expectedHeightCssPx) > tolerancePx
    }

    override fun dispatchLoadFailed(description: String?) {
        super.dispatchLoadFailed(description)

        val errorDescription = description ?: "Unknown load failure error"
        sendKustoEventForBanner(TBLBannerStatus.LOAD_DID_FAIL, errorDescription)

        // Clearing the flag keeps a later load callback, one not preceded by a new fetch, from
        // reporting DID_LOAD.
        isFetching = false
        // A failed load on a visible, attached banner still schedules a refresh, so the banner
        // retries after the interval.
        if (visibility == VISIBLE && isAttachedToWindow) {
            scheduleAutoRefresh()
        }
    }

    override fun dispatchLoadSuccessful() {
        super.dispatchLoadSuccessful()

        // This reads the height before updateBannerView sets it to WRAP_CONTENT, so the check sees
        // the size the banner had when the load finished.
        val height = TBLVisibilityUtil.convertToCssPixel(layoutParams.height)
        if (isHeightOutOfTolerance(height)) {
            TBLLogger.d(TAG, "The height of the banner content $height does not match the declared banner height (50).")
        }

        setBannerBackgroundColor()
        updateBannerView()
        updateWebViewLayoutParams()

        // DID_SHOW, the listener call and the next refresh only happen when the banner is visible;
        // a banner that loads while hidden gets no refresh scheduled.
        if (isFetching) {
            sendKustoEventForBanner(TBLBannerStatus.DID_LOAD)

            if (visibility == VISIBLE) {
                sendKustoEventForBanner(TBLBannerStatus.DID_SHOW)
                // The listener is only notified when it is a TBLClassicBannerListener; other
                // listener types are skipped by the safe cast.
                val bannerListener = tblClassicListener as? TBLClassicBannerListener
                bannerListener?.bannerDidShow()
                scheduleAutoRefresh()
            }
        }

        isFetching = false
    }

    private fun sendKustoEventForBanner(bannerStatus: TBLBannerStatus, failReason: String? = null) {
        val event = TBLBannerKustoReport(bannerStatus.eventName, failReason)
        networkManager.kustoHandler.sendEventToKusto(event, null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling here stops a queued refresh from fetching for a view that is no longer
        // attached.
        refreshHandler.removeCallbacks(refreshRunnable)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // DID_REMOVE_BANNER is sent on every call with GONE or INVISIBLE, even if the banner was
        // already hidden, and setting VISIBLE again does not reschedule.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            refreshHandler.removeCallbacks(refreshRunnable)
            sendKustoEventForBanner(TBLBannerStatus.DID_REMOVE_BANNER)
        }
    }

    private fun scheduleAutoRefresh() {
        // Removing first keeps at most one refresh pending at a time.
        refreshHandler.removeCallbacks(refreshRunnable)

        if (bannerAutoRefreshIntervalSeconds > 0) {
            val intervalMillis = getAutoRefreshIntervalInMillis()
            TBLLogger.d(TAG, "Scheduling banner auto-refresh in $intervalMillis ms.")
            refreshHandler.postDelayed(refreshRunnable, intervalMillis)
        }
    }

    override fun fetchContent(): TBLClassicUnit {
        if (!isBannerKillSwitchEnabled) {
            isFetching = true
            return super.fetchContent()
        }
        // With the kill switch on, isFetching is left unchanged and no load callback is started by
        // this call.
        TBLLogger.d(TAG, "Banner kill switch is ON. Skipping content fetch.")
        return this
    }

    private fun setBannerBackgroundColor() {
        val colorRes = if (isDarkModeEnabled()) {
            R.color.banner_dark_background_color
        } else {
            R.color.banner_light_background_color
        }
        setBackgroundColor(ContextCompat.getColor(context, colorRes))
    }

    private fun updateBannerView() {
        // The existing params are changed in place and assigned back, so layoutParams must already
        // be set when a load succeeds.
        val bannerLayoutParams = layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        layoutParams = bannerLayoutParams
    }

    /**
     * Updates the layout of the Taboola WebView to fit 320x50 (CSS pixels) dimensions,
     * converting its size to device pixels and centering it within the parent banner container.
     */
    private fun updateWebViewLayoutParams() {
        // The first child is treated as the web view.
        val webView = getChildAt(0) ?: run {
            TBLLogger.w(TAG, "updateWebView failed: WebView child not found at index 0.")
            return
        }

        val widthPx = TBLVisibilityUtil.convertCssPixelToPixel(320)
        val heightPx = TBLVisibilityUtil.convertCssPixelToPixel(50)

        val params = webView.layoutParams
        params.width = widthPx
        params.height = heightPx

        // Centering only applies to FrameLayout params; other param types get the size without
        // gravity.
        if (params is FrameLayout.LayoutParams) {
            params.gravity = Gravity.CENTER
        }

        webView.layoutParams = params
        webView.isVerticalScrollBarEnabled = false
    }

    /**
     * ACTION_DOWN returns false so the child still receives the gesture. A move of more than 5 px
     * vertically that is also larger than the horizontal move returns true and takes the rest of
     * the gesture from the web view: dy 8 with dx 3 is intercepted, dy 8 with dx 10 is not.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                touchDownY = event.y
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = abs(event.y - touchDownY)
                val dx = abs(event.x - touchDownX)
                if (dy > 5f && dy > dx) {
                    return true
                }
            }
        }
        return false
    }
}
